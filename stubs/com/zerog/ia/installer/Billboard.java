// Stand-in for the installer runtime (host program, not part of this project): an image shown
// while the files are installed.
package com.zerog.ia.installer;

public class Billboard extends InstallPiece {

    private String imageName;
    private String imagePath;

    public String getImageName() { return imageName; }
    public void setImageName(String imageName) { this.imageName = imageName; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }

    public String getVisualNameSelf() {
        return imageName != null && imageName.length() > 0 ? "Billboard: " + imageName : "Billboard";
    }
}
