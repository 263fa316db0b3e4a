/*
 * Runs a directory scan on its own thread. Each file the pattern matcher accepts is passed to the
 * listener, which is then told the scan is over. cancel sets a flag that the scan loop checks
 * before each file, so a scan stops between files, and the finished callback still fires
 * afterwards.
 */
package unnamed;

import com.zerog.ia.installer.SimplePatternMatcher;
import com.zerog.ia.installer.actions.InstallDirCont;

import java.io.FileNotFoundException;

public class FileMatchPreviewer extends Thread {
	private String _dir = null;
	private FileMatchListener _listener = null;
	private SimplePatternMatcher _matcher = null;
	public boolean running = false;
	private boolean _order = false;
	
	public FileMatchPreviewer(String dir, FileMatchListener listener, SimplePatternMatcher matcher) {
		_dir = dir;
		_matcher = matcher;
		_listener = listener;
	}

	public void cancel() { 
		_order = true;
	}

	public void run() {
		running = true;		
		// The cancel flag is reset when run starts, so a cancel issued before the thread begins
		// has no effect.
		_order = false;
		scanDirectory(_dir);
		running = false;
		_order = false;
		if (_listener != null) {
			_listener.matchingFinished();
		}
	}

	private void scanDirectory(String resolvedSrcDir) {
		InstallDirCont.DirectoryIterator dirIter = null;
		try {
			// The iterator walks the directory given to the constructor. The method argument
			// appears only in the error message.
			dirIter = new InstallDirCont.DirectoryIterator(_matcher, _dir);
			while (!_order && dirIter.hasMoreFiles()) {
				_listener.fileMatched(new ExtendedFile(dirIter.nextFile()));
			}
		} catch (FileNotFoundException e) {
			System.err.println(new StringBuffer().append("FileMatchPreviewer: The source dir ").append(resolvedSrcDir).append(" was not found.").toString());
		}
	}
}
