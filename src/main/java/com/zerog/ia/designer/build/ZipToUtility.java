/*
 * Copies an installer project's files into the build archive through a ZipLayer, and its custom
 * code through a ZipEngine. zipProject is the entry point: it runs installerZipTo for the
 * installer's images, splash, custom install set and top-level pieces, then walks the pre-install
 * actions, the post-install actions and the visual tree, where zipPiece picks a per-kind method by
 * instanceof. Most per-kind methods bracket their work with a ZipStartEvent and a ZipEndEvent on
 * the piece, resolve the stored raw path through the shared path manager, and pass addResource the
 * resolved directory, the file name, an owner object and an entry name built from the unresolved
 * path. A rules table, when not null, holds platform keys such as "Windows" or "Mac OS X" and
 * filters pieces and platform-specific files, while a null table takes every piece and platform.
 * Failures are mostly logged or printed so that one bad file does not stop the build, though
 * several methods report and then rethrow.
 */
package com.zerog.ia.designer.build;

import com.zerog.common.io.codecs.Encoder;
import com.zerog.common.io.codecs.macbinary.MBEncoderFactory;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.AbstractFileChooser;
import com.zerog.ia.installer.actions.AntRunner;
import com.zerog.ia.installer.actions.ExpandFile;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.LicenseAgrAction;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.actions.PerformXSLT;
import com.zerog.ia.installer.actions.PowerUpdateClient;
import com.zerog.ia.installer.actions.SpeedRegistry;
import com.zerog.ia.installer.util.DependenciesPropertyData;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.installer.util.ZipLayer;
import com.zerog.util.ZipEngine;

import java.io.File;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipFile;

import unnamed.BuildLog;
import unnamed.BuildUtils;
import unnamed.ExtendedFile;
import unnamed.InstallationEngine;
import unnamed.UIType;
import unnamed.ZipEndEvent;
import unnamed.ZipStartEvent;

/**
 * All members are static, and the only state is the path manager below, so nothing carries over
 * between calls except what the ZipLayer and the pieces record.
 */
public class ZipToUtility {
	/**
	 * Taken once when the class loads and used to resolve raw paths with getSubstitutedFilePath
	 * and, for some Unix launcher entries, to map entry names with restorePath.
	 */
	private static ZGPathManager pathManager = ZGPathManager.getInstance();

	/**
	 * Writes the project into the installer archive: the installer's own resources, then every
	 * pre- and post-install action and every piece of the visual tree (those whose rules pass the
	 * build conditions, when given) with its files. A piece that fails is logged and the others go on.
	 */
	public static void zipProject(Installer installer, ZipLayer zipLayer, Hashtable rules) {
		// A failure anywhere in installerZipTo is logged once with the installer's name, and the
		// three walks below still run.
		try {
			installerZipTo(installer, zipLayer, rules);
		} catch (Exception e) {
			BuildLog.getInstance().logMessage(installer.getVisualNameSelf() + ": " + e, true);
		}
		// Pre-install actions come first, then post-install actions, then the visual tree, and
		// each list is walked depth first together with its pieces' visual children.
		zipPieces(installer.getPreInstallActions().elements(), installer, zipLayer, rules);
		zipPieces(installer.getPostInstallActions().elements(), installer, zipLayer, rules);
		zipPieces(installer.getVisualChildren(), installer, zipLayer, rules);
	}

	/**
	 * A null enumeration, for a list or for a piece's children, is treated as empty and ends the
	 * walk at that level.
	 */
	private static void zipPieces(Enumeration pieces, Installer installer, ZipLayer zipLayer, Hashtable rules) {
		while (pieces != null && pieces.hasMoreElements()) {
			InstallPiece piece = (InstallPiece) pieces.nextElement();
			// A piece whose rules fail is skipped together with its whole subtree, so none of its
			// children are zipped either.
			if (rules != null && !piece.checkRulesSelf(rules)) {
				continue;
			}
			try {
				zipPiece(piece, installer, zipLayer, rules);
			} catch (Exception e) {
				BuildLog.getInstance().logMessage(piece.getVisualNameSelf() + ": " + e, true);
			}
			// Children are walked after their parent, even when zipping the parent threw and was
			// logged.
			zipPieces(piece.getVisualChildren(), installer, zipLayer, rules);
		}
	}

	/** Writes the files of one piece (not of its children) by its kind. */
	private static void zipPiece(InstallPiece piece, Installer installer, ZipLayer zipLayer, Hashtable rules) throws Exception {
		// The tests run in this order and the first match wins, so a class that matches several
		// reaches only the earliest; ExpandFile is a FileAction, since it is passed to
		// fileActionZipTo, and so must be tested before FileAction. A piece of any other kind
		// writes nothing here.
		if (piece instanceof InstallFile) {
			installFileZipTo((InstallFile) piece, installer, zipLayer, rules);
		} else if (piece instanceof ExpandFile) {
			expandFileZipTo((ExpandFile) piece, installer, zipLayer, rules);
		} else if (piece instanceof MakeExecutable) {
			makeExecutableZipTo((MakeExecutable) piece, installer, zipLayer, rules);
		} else if (piece instanceof PowerUpdateClient) {
			powerUpdateClientZipTo((PowerUpdateClient) piece, installer, zipLayer, rules);
		} else if (piece instanceof FileAction) {
			fileActionZipTo((FileAction) piece, installer, zipLayer, rules);
		} else if (piece instanceof PerformXSLT) {
			zipTo((PerformXSLT) piece, installer, zipLayer, rules);
		} else if (piece instanceof AntRunner) {
			antRunnerZipTo((AntRunner) piece, installer, zipLayer, rules);
		} else if (piece instanceof SpeedRegistry) {
			speedRegistryZipTo((SpeedRegistry) piece, installer, zipLayer, rules);
		} else if (piece instanceof InstallPanelAction) {
			// A license panel adds its text file first and then the panel image handled for every
			// InstallPanelAction; if the license step throws, the image step is skipped and the
			// exception leaves zipPiece.
			if (piece instanceof LicenseAgrAction) {
				licenseAgrActionZipTo((LicenseAgrAction) piece, installer, zipLayer, rules);
			}
			installPanelActionZipTo((InstallPanelAction) piece, installer, zipLayer, rules);
		}
	}

	/**
	 * Adds the action's single resource only when its name is non-null and non-empty; otherwise
	 * nothing is added and nothing is logged. An addResource failure propagates without a report,
	 * and the end event is then not sent.
	 */
	public static void zipTo(PerformXSLT action, Installer installer, ZipLayer zipLayer, Hashtable rules) throws IOException {
		action.processEvent(new ZipStartEvent(action));
		String resourceName = action.getResourceName();
		// The raw path is resolved to find the file on disk, while the entry name is built from
		// the unresolved getResourcePath; most of the methods below split the two paths the same
		// way.
		String resolvedSourcePath = pathManager.getSubstitutedFilePath(action.rawResourcePath);
		if (resourceName != null && !resourceName.equals("")) {
			zipLayer.addResource(resolvedSourcePath, "resourcePath", resourceName, "resourceName", action, 0, BuildUtils.entryName(action.getResourcePath(), action.getResourceName()), -1L);
		}
		action.processEvent(new ZipEndEvent(action));
	}

	/**
	 * Adds the build script, any merge-mode dependency archives and the build properties file, in
	 * that order, after the action's support files.
	 */
	public static void antRunnerZipTo(AntRunner action, Installer installer, ZipLayer zipLayer, Hashtable rules)
		throws  Exception {
		// Support files are zipped before the start event, so a failure there leaves without any
		// event being sent.
		action.zipSupportFiles(zipLayer, rules);
		action.processEvent(new ZipStartEvent(action));
		// Only a build script of file type 0 is read from disk here; any other type adds no script
		// and logs nothing.
		if (action.getBuildScriptFileType() == 0) {
			String resourceName = action.getResourceName();
			String resolvedSourcePath = pathManager.getSubstitutedFilePath(action.rawResourcePath);
			if (resourceName != null && !resourceName.equals("")) {
				int dir = 0; // assume not a directory
				try {
					// A failure is reported with the action name, file name and resolved
					// directory, then rethrown, which also skips the merge-mode and
					// build-properties steps and the end event.
					zipLayer.addResource(resolvedSourcePath, "resourcePath", resourceName, "resourceName", action, dir, BuildUtils.entryName(action.getResourcePath(), action.getResourceName()), -1L);
				} catch (Exception re) {
					BuildLog.getInstance().reportResourceError(action.getVisualNameSelf(), resourceName, resolvedSourcePath, re.getMessage());
					throw re;
				}
			} else {
				BuildLog.getInstance().logMessage(action.getVisualNameSelf()+": No script specified for Execute ANT action", false);
			}
		}
		// In merge mode each dependency property names a file that is opened as a zip archive; new
		// ZipFile throws for a file that is absent or not a zip archive, and because that call is
		// outside the try it propagates without reportResourceError.
		if (ZGPathManager.getInstance().isMergeModeActive()) {
			Vector properties = action.getPropertyList();
			if (properties != null) {
				for (Enumeration e = properties.elements(); e.hasMoreElements();) {
					DependenciesPropertyData data = (DependenciesPropertyData) e.nextElement();
					String path = data.getPropertyPath();
					String name = data.getPropertyName();
					File sourceFile = new File(path, name);
					ZipFile zipFile = new ZipFile(sourceFile);
					int dir = 0; // assume not a directory
					try {
						// The opened ZipFile, not the action, is passed as the owner argument, and
						// the entry name is built from the property value instead of its path.
						zipLayer.addResource(path, "resourcePath", name, "resourceName", zipFile, dir, BuildUtils.entryName(data.getPropertyValue(), data.getPropertyName()), -1L);
					} catch (Exception re) {
						BuildLog.getInstance().reportResourceError(action.getVisualNameSelf(), name, path, re.getMessage());
						throw re;
					}

				}
			}
		}
		// The build properties file is added only when the action uses build properties and its
		// name is non-null and non-empty; an empty name is skipped without a message.
		if (action.getUseBuildProperties()) {
			String resourceName = action.getBuildPropertiesName();
			String resolvedSourcePath = pathManager.getSubstitutedFilePath(action.rawBuildPropertiesPath);
			if (resourceName != null && !resourceName.equals("")) {
				int dir = 0; // assume not a directory
				try {
					zipLayer.addResource(resolvedSourcePath, "buildPropertiesPath", resourceName, "buildPropertiesName", action, dir, BuildUtils.entryName(action.getBuildPropertiesPath(), action.getBuildPropertiesName()), -1L);
				} catch (Exception re) {
					BuildLog.getInstance().reportResourceError(action.getVisualNameSelf(), resourceName, resolvedSourcePath, re.getMessage());
					throw re;
				}
			}
		}
		action.processEvent(new ZipEndEvent(action));
	}

	/**
	 * Either adds one registry file, when the action uses a file, or zips the action's children in
	 * its place; only the file branch sends start and end events.
	 */
	public static void speedRegistryZipTo(SpeedRegistry action, Installer installer, ZipLayer zipLayer, Hashtable rules)
		throws  Exception {
		if (action.getUseFile()) {
			// Support files are zipped before the start event, as for the Ant action, so their
			// failure sends no events.
			action.zipSupportFiles(zipLayer, rules);
			action.processEvent(new ZipStartEvent(action));
			String resourceName = action.getResourceName();
			String resolvedSourcePath = pathManager.getSubstitutedFilePath(action.rawResourcePath);
			if (resourceName != null && !resourceName.equals("")) {
				int dir = 0; // assume not a directory
				final String WINDOWS_STR = "Windows";
				// For example, a rules table holding only "Mac OS X" lacks the "Windows" key, so
				// the file is left out but the end event still fires; a null table always adds it.
				if (rules == null || rules.get(WINDOWS_STR) != null) { // special case for Windows only-- don't zip if rules aren't satisfied
					try {
						zipLayer.addResource(resolvedSourcePath, "resourcePath", resourceName, "resourceName", action, dir, BuildUtils.entryName(action.getResourcePath(), action.getResourceName()), -1L);
					} catch (Exception re) {
						BuildLog.getInstance().reportResourceError(action.getVisualNameSelf(), resourceName, resolvedSourcePath, re.getMessage());
						throw re;
					}
				}
			} else {
				BuildLog.getInstance().logMessage(action.getVisualNameSelf()+": No registry file specified for action panel", false);
			}
			action.processEvent(new ZipEndEvent(action));
		} else {
			// A null children enumeration ends the call with nothing added.
			Enumeration children = action.getVisualChildren();
			if (children == null) {
				return;
			}
			while (children.hasMoreElements()) {
				InstallPiece child = (InstallPiece) children.nextElement();
				try {
					if (rules == null || child.checkRulesSelf(rules)) {
						child.zipTo(zipLayer, rules);
					}
				} catch (IOException io) {
					io.printStackTrace();
				}
			}
		}
	}

	/**
	 * Adds bundled JRE files for each platform that the rules allow and the build settings want;
	 * each array holds file paths, and a null array or a null entry is skipped. The entry name
	 * comes from entryName with a null name, so it is derived from the path alone.
	 */
	public static void abstractFileChooserZipTo(AbstractFileChooser action, ZipLayer zipLayer, Hashtable rules, String[] macosJre, String[] macosxJre, String[]  windowsJre, String[]  unixJre)
		throws  Exception {
		// The installer's build settings are cast to BuildSettings, so any other type throws
		// ClassCastException before the start event.
		BuildSettings buildSettings = (BuildSettings) action.getInstaller().getBuildSettings();
		action.processEvent(new ZipStartEvent(action)); // e x e c u t e   B E F O R E   A C T I O N   S T E P S
		// Each platform block needs both its rules key, or a null table, and its want flag; for
		// example, rules holding only "Windows" with getWantWindowsVMOrNoVM true add the
		// windowsJre files and nothing else.
		if ((rules == null || rules.get("Mac OS") != null) && buildSettings.getWantMacOSVMOrNoVM()) {
			for (int i = 0; macosJre != null && i < macosJre.length; i++) {
				if (macosJre[i] != null) {
					zipLayer.addFile(
						macosJre[i],
						0, // Not a directory.
						BuildUtils.entryName(macosJre[i], null),
						-1L
					);
				}
			}
		}
		if ((rules == null || rules.get("Mac OS X") != null) && buildSettings.getWantMacOSXNoVM()) {
			for (int i = 0; macosxJre != null && i < macosxJre.length; i++) {
				if (macosxJre[i] != null) {
					zipLayer.addFile(
						macosxJre[i],
						0, // Not a directory.
						BuildUtils.entryName(macosxJre[i], null),
						-1L
					);
				}
			}
		}
		if ((rules == null || rules.get("Windows") != null) && buildSettings.getWantWindowsVMOrNoVM()) {
			for (int i = 0; windowsJre != null && i < windowsJre.length; i++) {
				if (windowsJre[i] != null) {
					zipLayer.addFile(
						windowsJre[i],
						0, // Not a directory.
						BuildUtils.entryName(windowsJre[i], null),
						-1L
					);
				}
			}
		}
		if ((rules == null || rules.get("Unix") != null) && buildSettings.getWantUnixVMOrNoVM()) {
			for (int i = 0; unixJre != null && i < unixJre.length; i++) {
				if (unixJre[i] != null) {
					zipLayer.addFile(
						unixJre[i],
						0, // Not a directory.
						BuildUtils.entryName(unixJre[i], null),
						-1L
					);
				}
			}
		}
		action.processEvent(new ZipEndEvent(action)); // e x e c u t e   A F T E R   A C T I O N   S T E P S
	}

	/**
	 * Only a source of file type 0 is zipped; other types return before any event. A null name
	 * logs a message, but an empty name still reaches addResource, unlike the PerformXSLT method.
	 */
	public static void licenseAgrActionZipTo(LicenseAgrAction action, Installer installer, ZipLayer zipLayer, Hashtable rules) throws IOException {
		if (action.getSourceFileType() != 0) {
			return;
		}
		action.processEvent(new ZipStartEvent(action));
		String resourceName = action.getResourceName();
		// The cast makes this read rawResourcePath as declared for InstallPanelAction; Java picks
		// a field by static type, so this declaration is used even if LicenseAgrAction declares a
		// field of the same name.
		String resolvedSourcePath = pathManager.getSubstitutedFilePath(((InstallPanelAction) action).rawResourcePath);
		if (resourceName != null) {
			final int IS_NOT_DIRECTORY = 0;
			try {
				zipLayer.addResource(resolvedSourcePath, "resourcePath", resourceName, "resourceName", action, IS_NOT_DIRECTORY, BuildUtils.entryName(action.getResourcePath(), action.getResourceName()), -1L);
			} catch (IOException io) {
				BuildLog.getInstance().reportResourceError(action.getVisualNameSelf(), resourceName, resolvedSourcePath, io.getMessage());
				// The rethrow leaves zipPiece, so the panel image step that follows for license
				// panels is skipped and zipPieces logs the error.
				throw io;
			}
		} else {
			BuildLog.getInstance().logMessage(action.getVisualNameSelf()+": No text/html file specified for action panel", false);
		}
		action.processEvent(new ZipEndEvent(action));
	}

	/**
	 * With a null table all three platform sources are tried; otherwise only the first matching
	 * group in the order Windows, Unix family, Mac OS X is tried. A table holding both "Windows"
	 * and "Linux" therefore adds only the Windows source, and a table with none of these keys adds
	 * nothing.
	 */
	public static void powerUpdateClientZipTo(PowerUpdateClient action, Installer installer, ZipLayer zipLayer, Hashtable ht) {
		String finalArchiveName = "";
		action.processEvent(new ZipStartEvent(action));
		if (ht == null) {
			// Each call passes the raw path, to be resolved on disk, and the plain path, which
			// goes into the entry name.
			addSourceIfPresent(action, zipLayer, ht, action.rawWindowsSourcePath, action.getWindowsSourcePath(),action.getWindowsSourceName());
			addSourceIfPresent(action, zipLayer, ht, action.rawUnixSourcePath, action.getUnixSourcePath(),action.getUnixSourceName());
			addSourceIfPresent(action, zipLayer, ht, action.rawMacSourcePath, action.getMacSourcePath(),action.getMacSourceName());
		} else if (ht.get("Windows") != null) {
			addSourceIfPresent(action, zipLayer, ht, action.rawWindowsSourcePath, action.getWindowsSourcePath(),action.getWindowsSourceName());
		} else if (ht.get("Unix") != null || ht.get("Solaris") != null || ht.get("Sun OS") != null || ht.get("SunOS") != null || ht.get("Linux") != null || ht.get("LINUX") != null || ht.get("Aix") != null || ht.get("AIX") != null || ht.get("HP-UX") != null || ht.get("HP/UX") != null) {
			addSourceIfPresent(action, zipLayer, ht, action.rawUnixSourcePath, action.getUnixSourcePath(), action.getUnixSourceName());
		} else if (ht.get("Mac OS X") != null) {
			addSourceIfPresent(action, zipLayer, ht, action.rawMacSourcePath, action.getMacSourcePath(), action.getMacSourceName());
		}
		action.processEvent(new ZipEndEvent(action));
	}

	// Tries to add a specified PowerUpdateClient source file, so long as
	// the provided info (name, path) is valid.
	private static void addSourceIfPresent(PowerUpdateClient action, ZipLayer zipLayer, Hashtable ht, String destPath, String sourcePath, String sourceName) {
		// A null or blank name is skipped silently.
		if (sourceName == null || sourceName.trim().equals("")) {
			return;
		}
		try {
			// The destPath parameter carries the raw source path, which is resolved here to locate
			// the file.
			String resolvedSourcePath = pathManager.getSubstitutedFilePath(destPath);
			String sourceFileName = sourceName;
			ExtendedFile absoluteSourceFile = new ExtendedFile(resolvedSourcePath, sourceFileName);
			// A source absent from disk is skipped without a message; the name is already known to
			// be non-blank, so the exists test alone decides.
			if (absoluteSourceFile.exists() && ((resolvedSourcePath != null && resolvedSourcePath.length() != 0) || (sourceFileName != null && sourceFileName.length() != 0))) {
				zipLayer.addResource(resolvedSourcePath, "sourcePath", sourceFileName, "sourceName", action, 0, BuildUtils.entryName(sourcePath, sourceName), -1L);
			}
		} catch (Exception e) {
			// Errors are logged and printed, never thrown, so the caller still sends its end
			// event.
			BuildLog.getInstance().logMessage(action.getVisualNameSelf() + ": Unable to add specified file to installer.", false);
			e.printStackTrace();
		}
	}

	/**
	 * Zips each direct child through the child's own zipTo when its rules pass; deeper levels are
	 * left to each child's zipTo. An exception raised for one child is printed and the loop goes
	 * on to the next.
	 */
	public static void installPieceZipTo(InstallPiece action, Installer installer, ZipLayer zipLayer, Hashtable rules)
		throws  Exception {
		Enumeration children = action.getVisualChildren();
		if (children == null) {
			return;
		}
		while (children.hasMoreElements()) {
			InstallPiece child = (InstallPiece) children.nextElement();
			try {
				if (rules == null || child.checkRulesSelf(rules)) {
					child.zipTo(zipLayer, rules);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adds the action's source file, then zips its children; both steps catch their own
	 * exceptions, so a failed source still leads to its children and to the end event.
	 */
	public static void fileActionZipTo(FileAction action, Installer installer, ZipLayer zipLayer, Hashtable rules) {
		action.processEvent(new ZipStartEvent(action));
		final int IS_NOT_DIRECTORY = 0;
		// The source is skipped when a subclass step has already marked the action handled, when
		// the action is an InstallDirectory, or when it has no source name.
		if (!action.isHandledInSubClass() && !(action instanceof InstallDirectory) && action.getSourceName() != null) {
			try {
				String resolvedSourcePath = pathManager.getSubstitutedFilePath(action.getRawSourcePath());
				String sourceFileName = action.getSourceName();
				ExtendedFile absoluteSourceFile = new ExtendedFile(resolvedSourcePath, sourceFileName);
				// A source absent from disk is skipped without a report; only an exception reaches
				// reportResourceError.
				if (absoluteSourceFile.exists() && ((resolvedSourcePath != null && resolvedSourcePath.length() != 0) || (sourceFileName != null && sourceFileName.length() != 0))) {
					// Timestamp behavior 1 passes the source file's last-modified time, behavior 2
					// passes the installer's single configured timestamp, and any other value
					// leaves -1, the value most other calls here pass.
					long timestamp = -1;
					int modTimeStampBehavior = installer.getFileModificationTimestampBehavior();
					if (modTimeStampBehavior == 1) {
						timestamp = absoluteSourceFile.lastModified();
					} else if (modTimeStampBehavior == 2) {
						timestamp = installer.getFileModificationTimestamp();
					}
					zipLayer.addResource(resolvedSourcePath, "sourcePath", sourceFileName, "sourceName", action, IS_NOT_DIRECTORY, BuildUtils.entryName(action.getSourcePath(), action.getSourceName()), timestamp);
				}
			} catch (Exception e) {
				e.printStackTrace();
				BuildLog.getInstance().reportResourceError(action.getVisualNameSelf(), action.getSourceName(), pathManager.getSubstitutedFilePath(action.getSourcePath()) + action.getSourceName(), e.getMessage());
			}
		}
		try {
			// Children are zipped even when the source was skipped or failed.
			installPieceZipTo(action, installer, zipLayer, rules);
		} catch (Exception e) {
			e.printStackTrace();
		}
		action.processEvent(new ZipEndEvent(action));
	}

	/**
	 * Adds helper files for Mac expansion when needed, then the source archive through
	 * fileActionZipTo, all inside one pair of start and end events.
	 */
	public static void expandFileZipTo(ExpandFile action, Installer installer, ZipLayer zipLayer, Hashtable rules) {
		final int IS_NOT_DIRECTORY = 0;
		String finalArchiveName = "";
		action.processEvent(new ZipStartEvent(action));
		// The helper files come from nativetools/macos under the build home directory and go to
		// the archive root under their bare names, not through entryName.
		if (action.getSourceName() != null && action.needsMacExpanderFiles()) {
			try {
				String homePath = ExtendedFile.pathOf(BuildUtils.getHomeDirectory());
				File hostVMPath = new File(homePath + File.separator + "nativetools" + File.separator + "macos");
				String sourceFileName = "StuffIt.Expander.Preference.bin";
				ExtendedFile absoluteSourceFile = new ExtendedFile(hostVMPath, sourceFileName);
				// The file name is a non-empty literal, so only the exists test decides, and a
				// helper file absent from disk is skipped silently.
				if (absoluteSourceFile.exists() && ((hostVMPath.getAbsolutePath() != null && hostVMPath.getAbsolutePath().length() != 0) || (sourceFileName != null && sourceFileName.length() != 0))) {
					zipLayer.addResource(hostVMPath.getAbsolutePath(), "sourcePath", sourceFileName, "sourceName", action, IS_NOT_DIRECTORY, sourceFileName, -1L);
				}
				sourceFileName = "com.aladdinsys.Expander.bin";
				absoluteSourceFile = new ExtendedFile(hostVMPath, sourceFileName);
				if (absoluteSourceFile.exists() && ((hostVMPath.getAbsolutePath() != null && hostVMPath.getAbsolutePath().length() != 0) || (sourceFileName != null && sourceFileName.length() != 0))) {
					zipLayer.addResource(hostVMPath.getAbsolutePath(), "sourcePath", sourceFileName, "sourceName", action, IS_NOT_DIRECTORY, sourceFileName, -1L);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The report names the action's own source rather than the helper that failed, and
				// an error with the first helper also skips the second.
				BuildLog.getInstance().reportResourceError(action.getVisualNameSelf(), action.getSourceName(), pathManager.getSubstitutedFilePath(action.getSourcePath()) + action.getSourceName(), e.getMessage());
			}
		}
		// The archive goes through fileActionZipTo only when its name is non-blank and its source
		// file type is 0; that call sends its own start and end events inside this pair and also
		// zips the children. In every other case only a message is logged, even when a name is set
		// but the type differs.
		if (action.getSourceName() != null && !action.getSourceName().trim().equals("") && action.getSourceFileType() == 0) {
			try {
				ZipToUtility.fileActionZipTo(action, installer, zipLayer, rules);
			} catch (Exception e) {
				BuildLog.getInstance().logMessage(action.getVisualNameSelf() + ": Unable to add specified file to installer.", false);
				e.printStackTrace();
			}
		} else {
			BuildLog.getInstance().logMessage(action.getVisualNameSelf() + ": No source archive selected", false);
		}
		action.processEvent(new ZipEndEvent(action));
	}

	/**
	 * Mirrors installerZipTo for custom code: pre-install actions, post-install actions and then
	 * top-level visual children each get zipCustomCode when their rules pass, and deeper levels
	 * are left to each piece. Per-piece exceptions are printed, and the throws clause is never
	 * used by this loop.
	 */
	public static void installerZipCustomCode(Installer installer, ZipEngine zEngine, Hashtable rules) throws  IOException {
		zipCustomCodeActions(installer.getPreInstallActions(), zEngine, rules);
		zipCustomCodeActions(installer.getPostInstallActions(), zEngine, rules);
		Enumeration children = installer.getVisualChildren();
		if (children == null) {
			return;
		}
		while (children.hasMoreElements()) {
			InstallPiece child = (InstallPiece) children.nextElement();
			try {
				if (rules == null || child.checkRulesSelf(rules)) {
					child.zipCustomCode(zEngine, rules);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Handles one action list for custom code, treating a null list as empty and printing each
	 * piece's exception before going on.
	 */
	private static void zipCustomCodeActions(Vector actionVector, ZipEngine zEngine, Hashtable rules) {
		if (actionVector == null) {
			return;
		}
		Enumeration children = actionVector.elements();
		while (children.hasMoreElements()) {
			InstallPiece child = (InstallPiece) children.nextElement();
			try {
				if (rules == null || child.checkRulesSelf(rules)) {
					child.zipCustomCode(zEngine, rules);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adds the pre-install and post-install actions, then the installer's images, splash and
	 * custom install set, then its top-level pieces. Each image block follows one pattern: a null
	 * path reports "Unable to locate resource"; otherwise addResource runs when the resolved path
	 * or the name is non-empty, and any exception is printed and reported. When addResource
	 * throws, that image's end event is not sent.
	 */
	public static void installerZipTo(Installer installer, ZipLayer zipLayer, Hashtable rules) throws  Exception {
		zipActions(installer.getPreInstallActions(), zipLayer, rules);
		zipActions(installer.getPostInstallActions(), zipLayer, rules);
		InstallFrameConfigurator installFrameConfigurator = installer.getInstallFrameConfigurator();
		ZGPathManager zgPathManager = ZGPathManager.getInstance();
		// Images, splash and the custom install set need an AWT or Swing UI; without one, only the
		// actions and pieces are zipped.
		if (installer.getSupportsAWTUI() || installer.getSupportsSwingUI()) {
			// Decoration type 1 takes the panel image and possibly the progress image; type 2
			// takes the label background and the current, previous and future label icons.
			if (installFrameConfigurator.getDecorationType() == 1) {
				if (installer.getPanelImagePath() != null) {
					try {
						String resolvedSourcePath = zgPathManager.getSubstitutedFilePath(installer.getPanelImagePath());
						String sourceFileName = installer.getPanelImageName();
						installer.processEvent(new ZipStartEvent(installer));
						// The test reads the resolved non-raw path, while addResource is given the
						// resolved raw path.
						if ((resolvedSourcePath != null && resolvedSourcePath.length() != 0) || (sourceFileName != null && sourceFileName.length() != 0)) {
							zipLayer.addResource(zgPathManager.getSubstitutedFilePath(installer.getRawPanelImagePath()), "panelImagePath", installer.getPanelImageName(), "panelImageName", installer, 0, BuildUtils.entryName(installer.getPanelImagePath(), installer.getPanelImageName()), -1L);
						}
						installer.processEvent(new ZipEndEvent(installer));
					} catch (Exception e) {
						e.printStackTrace();
						BuildLog.getInstance().reportResourceError(installer.getVisualNameSelf(),  installer.getPanelImageName(), zgPathManager.getSubstitutedFilePath(installer.getPanelImagePath()) + installer.getPanelImageName(), e.getMessage());
					}
				} else {
					// A null panel image path is reported as a resource error even though nothing
					// was tried, so a type 1 build without a panel image always logs one.
					BuildLog.getInstance().reportResourceError(installer.getVisualNameSelf(),  installer.getPanelImageName(), zgPathManager.getSubstitutedFilePath(installer.getPanelImagePath()) + installer.getPanelImageName(), "Unable to locate resource");
				}
			}
			// The UI type is read from UIType.getCurrent(), not from the installer, and type 2
			// adds the background image only when the configurator is set to use one.
			if (UIType.getCurrent() == 2) {
				if (installFrameConfigurator.getUseBackgroundImage()) {
					if (installFrameConfigurator.getBackgroundImagePath() != null) {
						try {
							String resolvedSourcePath = zgPathManager.getSubstitutedFilePath(installFrameConfigurator.getBackgroundImagePath());
							String sourceFileName = installFrameConfigurator.getBackgroundImageName();
							installer.processEvent(new ZipStartEvent(installer));
							if ((resolvedSourcePath != null && resolvedSourcePath.length() != 0) || (sourceFileName != null && sourceFileName.length() != 0)) {
								// The raw background path is read from the configurator field
								// directly, unlike the panel image, which uses a getter.
								zipLayer.addResource(zgPathManager.getSubstitutedFilePath(installFrameConfigurator.rawBackgroundImagePath), "backgroundImagePath", installFrameConfigurator.getBackgroundImageName(), "backgroundImageName", installer, 0, BuildUtils.entryName(installFrameConfigurator.getBackgroundImagePath(), installFrameConfigurator.getBackgroundImageName()), -1L);
							}
							installer.processEvent(new ZipEndEvent(installer));
						} catch (Exception e) {
							e.printStackTrace();
							BuildLog.getInstance().reportResourceError(installer.getVisualNameSelf(),  installFrameConfigurator.getBackgroundImageName(), zgPathManager.getSubstitutedFilePath(installFrameConfigurator.getBackgroundImagePath()) + installFrameConfigurator.getBackgroundImageName(), e.getMessage());
						}
					} else {
						BuildLog.getInstance().reportResourceError(installer.getVisualNameSelf(),  installFrameConfigurator.getBackgroundImageName(), zgPathManager.getSubstitutedFilePath(installFrameConfigurator.getBackgroundImagePath()) + installFrameConfigurator.getBackgroundImageName(), "Unable to locate resource");
					}
				}
			}
			// Because && binds tighter than ||, this reads as decoration type 1 and either UI type
			// 2, or UI type 1 with progress image option 2; for example, UI type 1 with option 0
			// adds no progress image, while UI type 2 adds it whatever the option.
			if (installFrameConfigurator.getDecorationType() == 1 && (UIType.getCurrent() == 2 || UIType.getCurrent() == 1 && installer.getInstallProgressImageOption() == 2)) {
				if (installer.getInstallProgressImagePath() != null) {
					try {
						String resolvedSourcePath = zgPathManager.getSubstitutedFilePath(installer.getInstallProgressImagePath());
						String sourceFileName = installer.getInstallProgressImageName();
						installer.processEvent(new ZipStartEvent(installer));
						if ((resolvedSourcePath != null && resolvedSourcePath.length() != 0) || (sourceFileName != null && sourceFileName.length() != 0)) {
							zipLayer.addResource(zgPathManager.getSubstitutedFilePath(installer.getRawInstallProgressImagePath()), "installProgressImagePath", installer.getInstallProgressImageName(), "installProgressImageName", installer, 0, BuildUtils.entryName(installer.getInstallProgressImagePath(), installer.getInstallProgressImageName()), -1L);
						}
						installer.processEvent(new ZipEndEvent(installer));
					} catch (Exception e) {
						e.printStackTrace();
						BuildLog.getInstance().reportResourceError(installer.getVisualNameSelf(),  installer.getInstallProgressImageName(), zgPathManager.getSubstitutedFilePath(installer.getInstallProgressImagePath()) + installer.getInstallProgressImageName(), e.getMessage());
					}
				} else {
					BuildLog.getInstance().reportResourceError(installer.getVisualNameSelf(),  installer.getInstallProgressImageName(), zgPathManager.getSubstitutedFilePath(installer.getInstallProgressImagePath()) + installer.getInstallProgressImageName(), "Unable to locate resource");
				}
			}
			if (installFrameConfigurator.getDecorationType() == 2) {
				// The label background is added only when the configurator is set to use one, and
				// a null path then reports an error.
				if (installFrameConfigurator.getUseLabelBackgroundImage()) {
					if (installFrameConfigurator.getLabelBackgroundImagePath() != null) {
						try {
							String resolvedSourcePath = zgPathManager.getSubstitutedFilePath(installFrameConfigurator.getLabelBackgroundImagePath());
							String sourceFileName = installFrameConfigurator.getLabelBackgroundImageName();
							installer.processEvent(new ZipStartEvent(installer));
							if ((resolvedSourcePath != null && resolvedSourcePath.length() != 0) || (sourceFileName != null && sourceFileName.length() != 0)) {
								zipLayer.addResource(zgPathManager.getSubstitutedFilePath(installFrameConfigurator.rawLabelBackgroundImagePath), "labelBackgroundImagePath", installFrameConfigurator.getLabelBackgroundImageName(), "labelBackgroundImageName", installer, 0, BuildUtils.entryName(installFrameConfigurator.getLabelBackgroundImagePath(), installFrameConfigurator.getLabelBackgroundImageName()), -1L);
							}
							installer.processEvent(new ZipEndEvent(installer));                        
						} catch (Exception e) {
							e.printStackTrace();
							BuildLog.getInstance().reportResourceError(installer.getVisualNameSelf(),  installFrameConfigurator.getLabelBackgroundImageName(), zgPathManager.getSubstitutedFilePath(installFrameConfigurator.getLabelBackgroundImagePath()) + installFrameConfigurator.getLabelBackgroundImageName(), e.getMessage());
						}
					} else {
						BuildLog.getInstance().reportResourceError(installer.getVisualNameSelf(),  installFrameConfigurator.getLabelBackgroundImageName(), zgPathManager.getSubstitutedFilePath(installFrameConfigurator.getLabelBackgroundImagePath()) + installFrameConfigurator.getLabelBackgroundImageName(), "Unable to locate resource");
					}
				}
			}
			if (installFrameConfigurator.getDecorationType() == 2) {
				// The current, previous and future label icons each go through the same block with
				// no extra flag, so each null icon path under decoration type 2 reports an error.
				if (installFrameConfigurator.getCurrentLabelIconPath() != null) {
					try {
						String resolvedSourcePath = zgPathManager.getSubstitutedFilePath(installFrameConfigurator.getCurrentLabelIconPath());
						String sourceFileName = installFrameConfigurator.getCurrentLabelIconName();
						installer.processEvent(new ZipStartEvent(installer));
						if ((resolvedSourcePath != null && resolvedSourcePath.length() != 0) || (sourceFileName != null && sourceFileName.length() != 0)) {
							zipLayer.addResource(zgPathManager.getSubstitutedFilePath(installFrameConfigurator.rawCurrentLabelIconPath), "currentLabelIconPath", installFrameConfigurator.getCurrentLabelIconName(), "currentLabelIconName", installer, 0, BuildUtils.entryName(installFrameConfigurator.getCurrentLabelIconPath(), installFrameConfigurator.getCurrentLabelIconName()), -1L);
						}
						installer.processEvent(new ZipEndEvent(installer));                        
					} catch (Exception e) {
						e.printStackTrace();
						BuildLog.getInstance().reportResourceError(installer.getVisualNameSelf(),  installFrameConfigurator.getCurrentLabelIconName(), zgPathManager.getSubstitutedFilePath(installFrameConfigurator.getCurrentLabelIconPath()) + installFrameConfigurator.getCurrentLabelIconName(), e.getMessage());
					}
				} else {
					BuildLog.getInstance().reportResourceError(installer.getVisualNameSelf(),  installFrameConfigurator.getCurrentLabelIconName(), zgPathManager.getSubstitutedFilePath(installFrameConfigurator.getCurrentLabelIconPath()) + installFrameConfigurator.getCurrentLabelIconName(), "Unable to locate resource");
				}
			}
			if (installFrameConfigurator.getDecorationType() == 2) {
				if (installFrameConfigurator.getPreviousLabelIconPath() != null) {
					try {
						String resolvedSourcePath = zgPathManager.getSubstitutedFilePath(installFrameConfigurator.getPreviousLabelIconPath());
						String sourceFileName = installFrameConfigurator.getPreviousLabelIconName();
						installer.processEvent(new ZipStartEvent(installer));
						if ((resolvedSourcePath != null && resolvedSourcePath.length() != 0) || (sourceFileName != null && sourceFileName.length() != 0)) {
							zipLayer.addResource(zgPathManager.getSubstitutedFilePath(installFrameConfigurator.rawPreviousLabelIconPath), "previousLabelIconPath", installFrameConfigurator.getPreviousLabelIconName(), "previousLabelIconName", installer, 0, BuildUtils.entryName(installFrameConfigurator.getPreviousLabelIconPath(), installFrameConfigurator.getPreviousLabelIconName()), -1L);
						}
						installer.processEvent(new ZipEndEvent(installer));                        
					} catch (Exception e) {
						e.printStackTrace();
						BuildLog.getInstance().reportResourceError(installer.getVisualNameSelf(),  installFrameConfigurator.getPreviousLabelIconName(), zgPathManager.getSubstitutedFilePath(installFrameConfigurator.getPreviousLabelIconPath()) + installFrameConfigurator.getPreviousLabelIconName(), e.getMessage());
					}
				} else {
					BuildLog.getInstance().reportResourceError(installer.getVisualNameSelf(),  installFrameConfigurator.getPreviousLabelIconName(), zgPathManager.getSubstitutedFilePath(installFrameConfigurator.getPreviousLabelIconPath()) + installFrameConfigurator.getPreviousLabelIconName(), "Unable to locate resource");
				}
			}
			if (installFrameConfigurator.getDecorationType() == 2) {
				if (installFrameConfigurator.getFutureLabelIconPath() != null) {
					try {
						String resolvedSourcePath = zgPathManager.getSubstitutedFilePath(installFrameConfigurator.getFutureLabelIconPath());
						String sourceFileName = installFrameConfigurator.getFutureLabelIconName();
						installer.processEvent(new ZipStartEvent(installer));
						if ((resolvedSourcePath != null && resolvedSourcePath.length() != 0) || (sourceFileName != null && sourceFileName.length() != 0)) {
							zipLayer.addResource(zgPathManager.getSubstitutedFilePath(installFrameConfigurator.rawFutureLabelIconPath), "futureLabelIconPath", installFrameConfigurator.getFutureLabelIconName(), "futureLabelIconName", installer, 0, BuildUtils.entryName(installFrameConfigurator.getFutureLabelIconPath(), installFrameConfigurator.getFutureLabelIconName()), -1L);
						}
						installer.processEvent(new ZipEndEvent(installer));                        
					} catch (Exception e) {
						e.printStackTrace();
						BuildLog.getInstance().reportResourceError(installer.getVisualNameSelf(),  installFrameConfigurator.getFutureLabelIconName(), zgPathManager.getSubstitutedFilePath(installFrameConfigurator.getFutureLabelIconPath()) + installFrameConfigurator.getFutureLabelIconName(), e.getMessage());
					}
				} else {
					BuildLog.getInstance().reportResourceError(installer.getVisualNameSelf(),  installFrameConfigurator.getFutureLabelIconName(), zgPathManager.getSubstitutedFilePath(installFrameConfigurator.getFutureLabelIconPath()) + installFrameConfigurator.getFutureLabelIconName(), "Unable to locate resource");
				}
			}
			// The splash is tried for every AWT or Swing build with no null-path check, and
			// resolveEntryName is called with true instead of entryName. Only an IOException is
			// reported, always as "Unable to locate resource"; any other exception propagates out
			// of installerZipTo to zipProject.
			try {
				zipLayer.addResource(zgPathManager.getSubstitutedFilePath(installer.getRawUserSplashPath()), "userSplashPath", installer.getUserSplashName(), "userSplashName", installer, 0, BuildUtils.resolveEntryName(installer.getUserSplashPath(), installer.getUserSplashName(), true), -1L);
			} catch (IOException io) {
				BuildLog.getInstance().reportResourceError(installer.getVisualNameSelf(),  installer.getUserSplashName(), zgPathManager.getSubstitutedFilePath(installer.getUserSplashPath()) + installer.getUserSplashName(), "Unable to locate resource");
			}
			if (installer.hasCustomInstallSet()) {
				// The custom install set is zipped with the same rules, and its exceptions
				// propagate, skipping the top-level pieces below.
				installer.getCustomInstallSet().zipTo(zipLayer, rules);
			}
		}
	
		// Top-level pieces are zipped through their own zipTo, and each failure is printed before
		// going on to the next.
		Enumeration children = installer.getVisualChildren();
		if (children == null) {
			return;
		}
		while (children.hasMoreElements()) {
			InstallPiece child = (InstallPiece) children.nextElement();
			try {
				if (rules == null || child.checkRulesSelf(rules)) {
					child.zipTo(zipLayer, rules);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Handles one action list for file zipping, treating a null list as empty, skipping actions
	 * whose rules fail and printing each action's exception.
	 */
	private static void zipActions(Vector actionVector, ZipLayer zipLayer, Hashtable rules) {
		if (actionVector == null) {
			return;
		}
		Enumeration children = actionVector.elements();
		while (children.hasMoreElements()) {
			InstallPiece child = (InstallPiece) children.nextElement();
			try {
				if (rules == null || child.checkRulesSelf(rules)) {
					child.zipTo(zipLayer, rules);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adds the file's source, MacBinary-encoded when getMacBinary is set and otherwise as is, then
	 * its support files, all inside one pair of start and end events.
	 */
	public static void installFileZipTo(InstallFile action, Installer installer, ZipLayer zipLayer, Hashtable rules) {
		action.processEvent(new ZipStartEvent(action));
		final int LOCAL_IS_NOT_DIRECTORY = 0;
		// This flag ends true whenever the plain source should be added: MacBinary is off, or
		// encoding failed or was interrupted. It stays false only after an encoded add has gone
		// through.
		boolean wereFilesMacBinaryProcessed = false;
		if (action.getSourceName() != null) {
			try {
				String resolvedSourcePath = ZGPathManager.getInstance().getSubstitutedFilePath(action.getRawSourcePath());
				String sourceFileName = action.getSourceName();
				ExtendedFile absoluteSourceFile = new ExtendedFile(resolvedSourcePath, sourceFileName);
				// A source absent from disk is skipped without a report, but support files are
				// still zipped below.
				if (absoluteSourceFile.exists()) {
					// The same timestamp rule as in fileActionZipTo, read from the action's own
					// installer; only the piped add uses the result, and the other adds pass -1.
					long timestamp = -1;
					int modTimeStampBehavior = action.getInstaller().getFileModificationTimestampBehavior();
					if (modTimeStampBehavior == 1) {
						timestamp = absoluteSourceFile.lastModified();
					} else if (modTimeStampBehavior == 2) {
						timestamp = action.getInstaller().getFileModificationTimestamp();
					}
					if ((resolvedSourcePath != null && resolvedSourcePath.length() != 0) || (sourceFileName != null && sourceFileName.length() != 0)) {
						if (action.getMacBinary()){
							// With rules, the file is encoded to a temporary copy in the
							// installation engine's destination directory, added from there, and
							// then deleted; with a null table it is streamed through a pipe.
							if (rules != null) {
								try {
									InstallationEngine installationEngine = (InstallationEngine) InstallationEngine.forInstaller(action.getInstaller());
									File destinationDirectory = installationEngine.destinationDirectory;
									ExtendedFile binFile = new ExtendedFile(destinationDirectory.getAbsolutePath(), sourceFileName);
									Encoder encoder = MBEncoderFactory.createEncoder();
									encoder.setSource(absoluteSourceFile);
									encoder.encode(binFile.getParent(), binFile.getName());
									// From here on, a failure makes the fallback add look for the
									// file in the destination directory instead of the source
									// directory.
									resolvedSourcePath = destinationDirectory.getAbsolutePath();
									zipLayer.addResource(binFile.getParent(), "sourcePath", binFile.getName(), "sourceName", action, LOCAL_IS_NOT_DIRECTORY, BuildUtils.entryName(action.getSourcePath(), action.getSourceName()), -1L);
									// Marking the action handled makes fileActionZipTo skip its
									// own source add for this action.
									action.setHandledInSubClass(true);
									binFile.delete();
								} catch (Exception e) {
									e.printStackTrace();
									// Any failure in encoding, adding or deleting falls back to
									// adding the plain file.
									wereFilesMacBinaryProcessed = true;
								}
							} else if (rules == null) {
								// Encode into a pipe on one thread while another thread zips the piped stream.
								try {
									final PipedInputStream pipeIn = new PipedInputStream();
									final PipedOutputStream pipeOut = new PipedOutputStream();
									final ExtendedFile sourceFile = absoluteSourceFile;
									// var keeps the anonymous class's type, which is what lets the
									// code after join read its public error field; with a declared
									// type of Thread, that field would not compile.
									var encoderThread = new Thread() {
										private final ExtendedFile source = sourceFile;
										private final PipedOutputStream output = pipeOut;
										public Exception error = null;
										public void run() {
											try {
												Encoder encoder = MBEncoderFactory.createEncoder();
												encoder.setSource(source);
												encoder.encode(output);
												// Closing the output is what ends the stream for the
												// zipper thread, so addStream can return once the
												// encoding is done.
												output.flush();
												output.close();
											} catch (Exception e) {
												e.printStackTrace();
												error = e;
											}
										}
									};
									// The pipe is connected before either thread starts, because
									// writing to an unconnected PipedOutputStream throws.
									pipeIn.connect(pipeOut);
									encoderThread.start();
									final ZipLayer ziplayer = zipLayer;
									final InstallFile fileCopy = action;
									final long timestampCopy = timestamp;
									// Reading runs on its own thread because using both ends of a
									// Java pipe on one thread can deadlock once the pipe's buffer
									// fills.
									var zipperThread = new Thread() {
										private final ZipLayer zipLayer = ziplayer;
										private final PipedInputStream input = pipeIn;
										private final InstallFile installFile = fileCopy;
										private final long timestamp = timestampCopy;
										public Exception error = null;
										public void run() {
											try {
												zipLayer.addStream(
													input,
													BuildUtils.entryName(installFile.getSourcePath(), installFile.getSourceName()),
													timestamp
												);
												input.close();
											} catch (Exception e) {
												e.printStackTrace();
												error = e;
											}
										}
									};
									zipperThread.start();
									try {
										// Both joins must finish before the error fields are read;
										// a finished join also makes each thread's write to its
										// error field visible here.
										encoderThread.join();
										zipperThread.join();
									} catch (InterruptedException ie) {
										ie.printStackTrace();
										wereFilesMacBinaryProcessed = true;
									}
									// The action is marked handled whatever the outcome, and the
									// fallback below marks it again.
									action.setHandledInSubClass(true);
									// An error in either thread also selects the plain file, which
									// is added below with a -1 timestamp.
									wereFilesMacBinaryProcessed = wereFilesMacBinaryProcessed || encoderThread.error != null || zipperThread.error != null;
								} catch (Exception e) {
									wereFilesMacBinaryProcessed = true;
									e.printStackTrace();
									// The log message joins the substituted source path and the
									// name with no separator.
									BuildLog.getInstance().logMessage(
										new StringBuffer()
										.append(action.getVisualNameSelf())
										.append(" unable to MacBinary ")
										.append(ZGPathManager.getInstance().getSubstitutedFilePath(action.getSourcePath()))
										.append(action.getSourceName())
										.toString(),
										false
									);
								}
							} else {
								wereFilesMacBinaryProcessed = true;
							}
						} else {
							wereFilesMacBinaryProcessed = true;
						}
						if (wereFilesMacBinaryProcessed) {
							zipLayer.addResource(resolvedSourcePath, "sourcePath", sourceFileName, "sourceName", action, LOCAL_IS_NOT_DIRECTORY, BuildUtils.entryName(action.getSourcePath(), action.getSourceName()), -1L);
							action.setHandledInSubClass(true);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				BuildLog.getInstance().reportResourceError(action.getVisualNameSelf(), action.getSourceName(), ZGPathManager.getInstance().getSubstitutedFilePath(action.getSourcePath()) + action.getSourceName(), e.getMessage());
			}
		}
		try {
			// Support files are zipped even when the source was skipped or failed, and their
			// errors are only printed.
			action.zipSupportFiles(zipLayer, rules);
		} catch (Exception e) {
			e.printStackTrace();
		}
		action.processEvent(new ZipEndEvent(action));
	}

	/**
	 * The image is zipped only for image option 2 on an AWT or Swing build with decoration type 1;
	 * otherwise the method returns before sending any event.
	 */
	public static void installPanelActionZipTo(InstallPanelAction action, Installer installer, ZipLayer zipLayer, Hashtable rules) throws IOException {
		if (action.getImageOption() != 2) {
			return;
		}
		if (!((installer.getSupportsAWTUI() || installer.getSupportsSwingUI()) && installer.getInstallFrameConfigurator().getDecorationType() == 1)) {
			return;
		}
		action.processEvent(new ZipStartEvent(action));
		String resourceName = action.getImageName();
		String sourcePath = action.rawImagePath;
		if (resourceName != null) {
			final int LOCAL_IS_NOT_DIRECTORY = 0;
			try {
				zipLayer.addResource(ZGPathManager.getInstance().getSubstitutedFilePath(sourcePath), "imagePath", resourceName, "imageName", action, LOCAL_IS_NOT_DIRECTORY, BuildUtils.entryName(action.getImagePath(), resourceName), -1L);
			} catch (IOException io) {
				// The report uses the unresolved image path, and the rethrow leaves zipPiece, so
				// zipPieces logs the failure once more.
				BuildLog.getInstance().reportResourceError(action.getVisualNameSelf(), action.getImageName(), action.getImagePath(), io.getMessage());
				throw io;
			}
		} else {
			BuildLog.getInstance().logMessage(action.getVisualNameSelf()+": No image file specified for action panel", false);
		}
		action.processEvent(new ZipEndEvent(action));
	}

	/**
	 * Adds the launcher files needed for each target platform, plus the executable icon's support
	 * files, between one start and one end event.
	 */
	public static void makeExecutableZipTo(MakeExecutable action, Installer installer, ZipLayer zipLayer, Hashtable rules) throws IOException {
		BuildSettings buildSettings = (BuildSettings) installer.getBuildSettings();
		String FS = System.getProperty("file.separator");
		action.processEvent(new ZipStartEvent(action));
		if (action.getExecutableIcon() != null) {
			action.getExecutableIcon().zipSupportFiles(zipLayer, rules);
		}
		// Launchers are taken from the LAUNCHER_DIR folder under the build home directory, with a
		// per-platform subfolder.
		String pathToExeLib = BuildUtils.getHomeDirectory().getAbsolutePath() + FS + MakeExecutable.LAUNCHER_DIR + FS;
		final int LOCAL_IS_NOT_DIRECTORY = 0;
		// Without rules, each launcher depends only on the build settings; when
		// isMergeWithoutPlatformOptimization is true, the Windows launcher (unless the launcher is
		// a GUI one), the Mac OS launcher and the Unix launcher are all added whatever the want
		// flags say.
		if (rules == null) {
			if ((isMergeWithoutPlatformOptimization(buildSettings) || buildSettings.getWantWindowsVMOrNoVM()) && !action.getGuiLauncher()) {
				zipLayer.addFile(pathToExeLib + "windows" + FS + MakeExecutable.WINDOWS_LAUNCHER, LOCAL_IS_NOT_DIRECTORY, MakeExecutable.WINDOWS_LAUNCHER_ENTRY, -1L);
			}
			if (isMergeWithoutPlatformOptimization(buildSettings) || buildSettings.getWantMacOSVMOrNoVM()) {
				zipLayer.addFile(pathToExeLib + "macos" + FS + MakeExecutable.MACOS_LAUNCHER, LOCAL_IS_NOT_DIRECTORY, MakeExecutable.MACOS_LAUNCHER_ENTRY, -1L);
			}
			// The Unix launcher is also added for pure Java builds and for non-GUI Mac OS X
			// launchers.
			if (isMergeWithoutPlatformOptimization(buildSettings) || buildSettings.getWantUnixVMOrNoVM() || buildSettings.getWantPureJava() || (buildSettings.getWantMacOSXNoVM() && !action.getGuiLauncher())) {
				zipLayer.addFile(pathToExeLib + "unix" + FS + MakeExecutable.UNIX_LAUNCHER, LOCAL_IS_NOT_DIRECTORY, MakeExecutable.UNIX_LAUNCHER_ENTRY, -1L);
			}
			// A GUI launcher for Mac OS X adds the three files from launchanywheres/macosx under a
			// Contents folder of the archive.
			if ((buildSettings.getWantMacOSXNoVM() || isMergeWithoutPlatformOptimization(buildSettings)) && action.getGuiLauncher()) {
				String pathToLnchAnywhrs = BuildUtils.getHomeDirectory() + File.separator + "launchanywheres" + File.separator + "macosx" + File.separator;
				zipLayer.addFile(pathToLnchAnywhrs + "PkgInfo", LOCAL_IS_NOT_DIRECTORY, "Contents" + FS + "PkgInfo", -1L);
				zipLayer.addFile(pathToLnchAnywhrs + "LaunchAnywhere.icns", LOCAL_IS_NOT_DIRECTORY, "Contents" + FS + "LaunchAnywhere.icns", -1L);
				zipLayer.addFile(pathToLnchAnywhrs + "JavaApplicationStub", LOCAL_IS_NOT_DIRECTORY, "Contents" + FS + "JavaApplicationStub", -1L);
			}
		} else {
			// With rules, each platform needs its rules key and its want flag, and the Windows
			// launcher still needs a non-GUI launcher.
			if (rules.get("Windows") != null && buildSettings.getWantWindowsVMOrNoVM() && !action.getGuiLauncher()) {
				zipLayer.addFile(pathToExeLib + "windows" + FS + MakeExecutable.WINDOWS_LAUNCHER, LOCAL_IS_NOT_DIRECTORY, MakeExecutable.WINDOWS_LAUNCHER_ENTRY, -1L);
			}
			if (rules.get("Mac OS") != null && buildSettings.getWantMacOSVMOrNoVM()) {
				zipLayer.addFile(pathToExeLib + "macos" + FS + MakeExecutable.MACOS_LAUNCHER, LOCAL_IS_NOT_DIRECTORY, MakeExecutable.MACOS_LAUNCHER_ENTRY, -1L);
			}
			// This Unix launcher has no rules key test, so any rules table adds it when a Unix VM
			// or pure Java is wanted, and its entry name goes through restorePath.
			if (buildSettings.getWantUnixVMOrNoVM() || buildSettings.getWantPureJava()) {
				zipLayer.addFile(pathToExeLib + "unix" + FS + MakeExecutable.UNIX_LAUNCHER, LOCAL_IS_NOT_DIRECTORY, pathManager.restorePath(MakeExecutable.UNIX_LAUNCHER_ENTRY), -1L);
			}
			// A non-GUI Mac OS X launcher adds the same Unix launcher file under the same entry
			// name as above.
			if (rules.get("Mac OS X") != null && buildSettings.getWantMacOSXNoVM() && !action.getGuiLauncher()) {
				zipLayer.addFile(pathToExeLib + "unix" + FS + MakeExecutable.UNIX_LAUNCHER, LOCAL_IS_NOT_DIRECTORY, pathManager.restorePath(MakeExecutable.UNIX_LAUNCHER_ENTRY), -1L);
			}
			// A GUI launcher adds the Mac OS X files when the "Mac OS X" key is present and either
			// the Mac OS X or the Unix no-VM flag is set.
			if (rules.get("Mac OS X") != null && (buildSettings.getWantMacOSXNoVM() || buildSettings.getWantUnixNoVM()) && action.getGuiLauncher()) {
				String pathToLnchAnywhrs = BuildUtils.getHomeDirectory() + File.separator + "launchanywheres" + File.separator + "macosx" + File.separator;
				zipLayer.addFile(pathToLnchAnywhrs + "PkgInfo", LOCAL_IS_NOT_DIRECTORY, "Contents" + FS + "PkgInfo", -1L);
				zipLayer.addFile(pathToLnchAnywhrs + "LaunchAnywhere.icns", LOCAL_IS_NOT_DIRECTORY, "Contents" + FS + "LaunchAnywhere.icns", -1L);
				zipLayer.addFile(pathToLnchAnywhrs + "JavaApplicationStub", LOCAL_IS_NOT_DIRECTORY, "Contents" + FS + "JavaApplicationStub", -1L);
			}
		}
		action.processEvent(new ZipEndEvent(action));
	}

	/**
	 * True only for a merge build without per-platform optimization; for example, getWantMerge
	 * true with getWantOptimizationByPlatformMerge false gives true, and setting either flag the
	 * other way gives false.
	 */
	private static boolean isMergeWithoutPlatformOptimization(BuildSettings buildSettings) {
		return buildSettings.getWantMerge() && !buildSettings.getWantOptimizationByPlatformMerge();
	}
}
