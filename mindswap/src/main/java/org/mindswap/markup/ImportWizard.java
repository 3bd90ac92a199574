package org.mindswap.markup;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

public class ImportWizard {

	/**
	 * The plain files directly in theDir, sorted by path; sub-directories are not entered. A
	 * missing or unreadable directory gives an empty set.
	 */
	public static Set findFilesInDirectory(File theDir) {
		Set aFiles = new TreeSet();
		File[] aList = theDir.listFiles();
		for (int i = 0; aList != null && i < aList.length; i++) {
			if (aList[i].isFile()) {
				aFiles.add(aList[i]);
			}
		}
		return aFiles;
	}
}
