/*
 * One layout line: a path string and a flag saying whether the line is shown when blank. The class
 * is package-private, so only types in this package can use it.
 */
package com.miretro.streammagic.smoip.model;

class DisplayLayoutLine {

    private String path;

    private boolean showBlank;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isShowBlank() {
        return showBlank;
    }

    public void setShowBlank(boolean showBlank) {
        this.showBlank = showBlank;
    }


}
