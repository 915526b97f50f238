/*
 * Mutable holder that pairs an image id with a selection flag; the one-argument constructor leaves
 * isSelect false.
 */
package com.quarano.goddoorscreenlock;

public class AFP_Data {

    public int imageId;
    boolean isSelect;

    AFP_Data(int imageId){
        this.imageId = imageId;
    }

    public AFP_Data(int imageId, boolean isSelect) {
        this.imageId = imageId;
        this.isSelect = isSelect;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

}
