package org.mindswap.multimedia.impl;

import com.hp.hpl.jena.enhanced.BuiltinPersonalities;

import org.mindswap.multimedia.DigitalMedia;
import org.mindswap.multimedia.Image;
import org.mindswap.multimedia.PhotoAlbum;
import org.mindswap.multimedia.Region;
import org.mindswap.multimedia.Video;
import org.mindswap.multimedia.VideoFrame;
import org.mindswap.multimedia.VideoSegment;

public class Mapper {

    /**
     * Static function to call to register the implementation class
     * for a resource
     */
    static public void mapImplementations() {
        // Must run before any as() call for these interfaces. Until their factories are in
        // BuiltinPersonalities.model, the conversion has no implementation to use.
        BuiltinPersonalities.model.add( Region.class, RegionImpl.factory );
        BuiltinPersonalities.model.add( PhotoAlbum.class, PhotoAlbumImpl.factory );
        BuiltinPersonalities.model.add( Image.class, ImageImpl.factory );
        BuiltinPersonalities.model.add( Video.class, VideoImpl.realFactory );
        BuiltinPersonalities.model.add( VideoFrame.class, VideoFrameImpl.factory );
        // VideoSegment is not an RDFNode, so its Class is passed raw
        BuiltinPersonalities.model.add( (Class) VideoSegment.class, VideoSegmentImpl.factory );
        BuiltinPersonalities.model.add( DigitalMedia.class, DigitalMediaImpl.factory );
    }

}
