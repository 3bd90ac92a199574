package org.mindswap.markup.media;

import java.net.URL;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.mindswap.datasource.DataSource;
import org.mindswap.datasource.exception.DataSourceException;
import org.mindswap.datasource.impl.MemoryDataSource;
import org.mindswap.multimedia.MultimediaFactory;
import org.mindswap.multimedia.MultimediaModel;

/**
 * Describes a media file, found by its file extension, with the multimedia model: images are the
 * kinds ImageIO reads, videos the common movie formats.
 */
public class MediaModelFactory {

	private static final List IMAGES = Arrays.asList(ImageIO.getReaderFileSuffixes());
	private static final List VIDEOS = Arrays.asList(new String[] {"avi", "mov", "mp4", "mpeg", "mpg", "wmv"});

	private static String getExtension(URL theURL) {
		String aPath = theURL.getPath();
		return aPath.substring(aPath.lastIndexOf('.') + 1).toLowerCase();
	}

	public static boolean canCreateModel(URL theURL) {
		String aExt = getExtension(theURL);
		return IMAGES.contains(aExt) || VIDEOS.contains(aExt);
	}

	/**
	 * A source holding theURL described as an Image or a Video; null for other files.
	 */
	public static DataSource createModel(URL theURL) throws DataSourceException {
		MultimediaModel aModel = MultimediaFactory.createMultimediaModel();
		String aExt = getExtension(theURL);
		if (IMAGES.contains(aExt)) {
			aModel.createImage(theURL.toString());
		}
		else if (VIDEOS.contains(aExt)) {
			aModel.createVideo(theURL.toString());
		}
		else {
			return null;
		}
		MemoryDataSource aSource = new MemoryDataSource();
		aSource.add(aModel);
		return aSource;
	}
}
