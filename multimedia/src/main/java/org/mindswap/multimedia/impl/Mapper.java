package org.mindswap.multimedia.impl;

import com.hp.hpl.jena.enhanced.BuiltinPersonalities;

public class Mapper {

    /**
     * Static function to call to register the implementation class
     * for a resource
     */
    static public void mapImplementations() {
        // Must run before any as() call for these interfaces. Until their factories are in
        // BuiltinPersonalities.model, the conversion has no implementation to use.
        BuiltinPersonalities.model.add( regionClass == null ? (regionClass = classForName("org.mindswap.multimedia.Region")) : regionClass,
            RegionImpl.factory );
        BuiltinPersonalities.model.add( photoAlbumClass == null ? (photoAlbumClass = classForName("org.mindswap.multimedia.PhotoAlbum")) : photoAlbumClass,
            PhotoAlbumImpl.factory );
        BuiltinPersonalities.model.add( imageClass == null ? (imageClass = classForName("org.mindswap.multimedia.Image")) : imageClass,
            ImageImpl.factory );
        BuiltinPersonalities.model.add( videoClass == null ? (videoClass = classForName("org.mindswap.multimedia.Video")) : videoClass,
            VideoImpl.realFactory );
        BuiltinPersonalities.model.add( videoFrameClass == null ? (videoFrameClass = classForName("org.mindswap.multimedia.VideoFrame")) : videoFrameClass,
            VideoFrameImpl.factory );
        BuiltinPersonalities.model.add( videoSegmentClass == null ? (videoSegmentClass = classForName("org.mindswap.multimedia.VideoSegment")) : videoSegmentClass,
            VideoSegmentImpl.factory );
        BuiltinPersonalities.model.add( digitalMediaClass == null ? (digitalMediaClass = classForName("org.mindswap.multimedia.DigitalMedia")) : digitalMediaClass,
            DigitalMediaImpl.factory );
    }

    /**
     * Cached Class objects, each filled in on first lookup. Two threads racing here both get the
     * same Class.
     */
    static Class digitalMediaClass;
    static Class imageClass;
    static Class regionClass;
    static Class photoAlbumClass;
    static Class videoClass;
    static Class videoFrameClass;
    static Class videoSegmentClass;
    
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so a missing interface
     * fails as a linkage error.
     */
    static Class classForName( String className ) {
    	try {
    		return Class.forName(className);
    	}
    	catch(ClassNotFoundException e) {
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }
    	
}
