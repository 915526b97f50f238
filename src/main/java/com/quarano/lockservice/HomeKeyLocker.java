package com.quarano.lockservice;

/**
 * Held by the lock screens; nothing of it is called.
 */
public class HomeKeyLocker {
}
