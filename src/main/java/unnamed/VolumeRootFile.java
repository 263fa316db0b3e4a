/*
 * Presents the root "/" as a named volume: it always exists, is a directory, has no parent, and
 * reports volumeName as its name and in its path.
 */
package unnamed;

import java.io.File;

/**
*  This class represents the root of a volume.
*/
public class VolumeRootFile extends File {
	public String volumeName ;
	private final ZeroGhr owner;
		
	public VolumeRootFile(ZeroGhr owner, String title){
		super("/");
		this.owner=owner;
		volumeName = "" ;
		this.volumeName=title;
	} // end Constructor

	// return "//<nameofvolume>"

	public String getPath() {
		// A volume named Data gives //Data here, while toString, getAbsolutePath and
		// getCanonicalPath still give /.
		return "//" + volumeName ;
	}

	public String getCanonicalPath() {
		return "/";
	}

	public String getAbsolutePath(){
		return "/";
	}

	public String toString() {
		return super.getPath() ;
	}

	public String getName() {
		return volumeName ;
	}

	public boolean isDirectory(){
		return true ;
	}

	public boolean isFile() {
		return false ;
	}

	public boolean exists() {
		return true ;
	}

	public String[] list() {	// "/" and the mounted volumes, on Mac OS only
		if(ZeroGhr.isMacOs()) {
			// Returns full paths rather than bare names: with one volume named Data the result is
			// {"/", "/Volumes/Data"}. On other platforms the result is null.
			String[] childStrings = (new File("/Volumes")).list() ;
				String[] parentChildStrings = new String[childStrings.length + 1];
				parentChildStrings[0] = "/";
				for(int i = 0; i < childStrings.length; i++) {
					parentChildStrings[i + 1] =
																	"/Volumes/" + childStrings[i] ;
					} // end for
				return parentChildStrings ;
		} else {

		return null ;
	} // end if
	} // end list

	public String getParent() {
		return null ;
	} // end parent, doesn't have a parent
} // end class VolumeRootFile
