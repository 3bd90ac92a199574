package org.mindswap.multimedia;

import static java.util.Collections.singleton;
import static org.junit.Assert.*;
import static org.mindswap.multimedia.MultimediaFactory.*;

import com.hp.hpl.jena.rdf.model.*;
import com.hp.hpl.jena.vocabulary.DC;
import com.hp.hpl.jena.vocabulary.RDF;

import java.util.*;

import org.junit.Test;
import org.mindswap.jena.InvalidModelException;
import org.mindswap.multimedia.impl.MindswapMultimediaModelProfile;

public class MultimediaFactoryTest {
    static final String NS = "http://example.org/m#";
    MultimediaModel mModel = createMultimediaModel();
    ModelProfile mProfile = mModel.getModelProfile();

    // Resources listed, or objects of statements listed
    static Set set( Iterator theIter ) {
        Set aSet = new HashSet();
        while (theIter.hasNext()) {
            Object aNext = theIter.next();
            aSet.add( aNext instanceof Statement ? ((Statement) aNext).getObject() : aNext );
        }
        return aSet;
    }

    @Test public void createsEachKindNamedOrBlank() {
        assertTrue( createImage( NS + "i", mModel ).hasProperty( RDF.type, mProfile.Image() ) );
        assertTrue( createMedia( NS + "m", mModel ).hasProperty( RDF.type, mProfile.DigitalMedia() ) );
        assertEquals( NS + "r", createRegion( NS + "r", mModel ).getURI() );
        assertTrue( createRegion( mModel ).isAnon() );
        assertTrue( createVideo( NS + "v", mModel ).hasProperty( RDF.type, mProfile.Video() ) );
        assertEquals( NS + "f", createVideoFrame( NS + "f", mModel ).getURI() );
        assertTrue( createVideoFrame( mModel ).isAnon() );
        assertEquals( NS + "s", ((Resource) createVideoSegment( NS + "s", mModel )).getURI() );
        assertTrue( ((Resource) createVideoSegment( mModel )).isAnon() );
    }

    @Test public void givenProfileNamesTheTerms() {
        final Property aShows = ResourceFactory.createProperty( NS + "shows" );
        ModelProfile aProfile = new MindswapMultimediaModelProfile() {
            public Property depicts() { return aShows; }
        };
        MultimediaModel aModel = createMultimediaModel( aProfile );
        assertSame( aProfile, aModel.getModelProfile() );
        Resource aDog = aModel.createResource( NS + "dog" );
        Image aImage = aModel.createImage( NS + "i" );
        aImage.addDepicts( aDog );
        assertTrue( aModel.contains( aImage, aShows, aDog ) );
        assertEquals( singleton( aDog ), set( aImage.listDepicts() ) );
    }

    @Test public void imageDescriptionDepictsAndRegions() {
        Image aImage = createImage( NS + "a.jpg", mModel );
        assertEquals( NS + "a.jpg", aImage.getImageURL().toString() );
        assertNull( aImage.getDCDescription() );
        aImage.addProperty( DC.description, "a dog" );
        assertEquals( "a dog", aImage.getDCDescription() );

        Resource aDog = mModel.createResource( NS + "dog" );
        aImage.addDepicts( aDog );
        assertTrue( mModel.contains( aDog, mProfile.depiction(), aImage ) );
        assertEquals( singleton( aDog ), set( aImage.listDepicts() ) );
        aImage.removeDepicts( aDog );
        assertFalse( aImage.listDepicts().hasNext() );
        assertFalse( mModel.contains( aDog, mProfile.depiction(), aImage ) );

        Region aRegion = createRegion( mModel );
        aImage.addRegion( aRegion );
        assertTrue( aRegion.hasProperty( mProfile.regionOf(), aImage ) );
        assertEquals( singleton( aRegion ), set( aImage.listRegions() ) );
        aImage.removeRegion( aRegion );
        assertFalse( aImage.listRegions().hasNext() );
        assertFalse( aRegion.hasProperty( mProfile.regionOf() ) );
    }

    @Test public void regionLabelOutlineAndImage() {
        assertEquals( NS + "r", createRegion( NS + "r", mModel ).getRegionLabel() );
        Region aRegion = createRegion( mModel );
        assertFalse( aRegion.getRegionLabel().equals( mModel.createRegion().getRegionLabel() ) );

        assertNull( aRegion.getSVGOutline() );
        aRegion.setSVGOutline( "M0 0 L5 5" ).setSVGOutline( "M1 1 L4 4" );
        assertEquals( "M1 1 L4 4", aRegion.getSVGOutline() );

        assertNull( aRegion.getImage() );
        Image aImage = mModel.createImage( NS + "i" );
        aImage.addRegion( aRegion );
        assertEquals( aImage, aRegion.getImage() );
        Region aOnFrame = mModel.createRegion();
        VideoFrame aFrame = mModel.createVideoFrame();
        aFrame.addRegion( aOnFrame );
        assertEquals( aFrame, aOnFrame.getImage() );
    }

    @Test public void mediaDepicts() {
        DigitalMedia aMedia = createMedia( NS + "m", mModel );
        Resource aCat = mModel.createResource( NS + "cat" );
        aMedia.addDepicts( aCat );
        assertTrue( mModel.contains( aCat, mProfile.depiction(), aMedia ) );
        assertEquals( singleton( aCat ), set( aMedia.listDepicts() ) );
        aMedia.removeDepicts( aCat );
        assertFalse( aMedia.listDepicts().hasNext() );
        assertFalse( mModel.contains( aCat, mProfile.depiction(), aMedia ) );
    }

    @Test public void videoFramesSegmentsAndLength() {
        Video aVideo = createVideo( NS + "v", mModel );
        assertEquals( Video.NO_FRAMES, aVideo.hasTotalFrames() );
        assertEquals( Video.NO_DURATION, aVideo.hasDurationSeconds() );
        aVideo.addLiteral( mProfile.hasTotalFrames(), 250 ).addLiteral( mProfile.hasDurationSeconds(), 10 );
        assertEquals( 250, aVideo.hasTotalFrames() );
        assertEquals( 10, aVideo.hasDurationSeconds() );

        VideoFrame aFrame = createVideoFrame( mModel );
        VideoSegment aSegment = createVideoSegment( mModel );
        aVideo.addFrame( aFrame ).addSegment( aSegment );
        assertEquals( singleton( aFrame ), set( aVideo.listFrames() ) );
        assertEquals( singleton( aSegment ), set( aVideo.listSegments() ) );
        assertEquals( aVideo, aFrame.frameOf() );
        assertEquals( aVideo, aSegment.segmentOf() );
        aVideo.removeFrame( aFrame ).removeSegment( aSegment );
        assertFalse( aVideo.listFrames().hasNext() || aVideo.listSegments().hasNext() );
        assertNull( aFrame.frameOf() );
        assertNull( aSegment.segmentOf() );
    }

    @Test public void frameOfAndNumber() {
        VideoFrame aFrame = createVideoFrame( NS + "f", mModel );
        assertEquals( VideoFrame.UNDEFINED, aFrame.frameNumber() );
        aFrame.setFrameNumber( 12 );
        aFrame.setFrameNumber( 13 );
        assertEquals( 13, aFrame.frameNumber() );
        Video aVideo = mModel.createVideo( NS + "v" );
        aFrame.setFrameOf( aVideo );
        assertEquals( aVideo, aFrame.frameOf() );
    }

    @Test public void segmentOfAndFrames() {
        VideoSegment aSegment = createVideoSegment( mModel );
        assertEquals( VideoSegment.UNDEFINED, aSegment.startFrame() );
        assertEquals( VideoSegment.UNDEFINED, aSegment.endFrame() );
        aSegment.setStartFrame( 5 );
        aSegment.setEndFrame( 20 );
        assertEquals( 5, aSegment.startFrame() );
        assertEquals( 20, aSegment.endFrame() );
        Video aVideo = mModel.createVideo( NS + "v" );
        aSegment.setSegmentOf( aVideo );
        assertEquals( aVideo, aSegment.segmentOf() );
    }

    @Test public void listsImagesAndVideos() {
        Image aImage = mModel.createImage( NS + "i" );
        Image aOther = mModel.createImage( NS + "j" );
        Video aVideo = mModel.createVideo( NS + "v" );
        mModel.createMedia( NS + "m" );
        assertEquals( new HashSet( Arrays.asList( aImage, aOther ) ), set( mModel.listImages() ) );
        assertEquals( singleton( aVideo ), set( mModel.listVideos() ) );
    }

    @Test( expected = InvalidModelException.class )
    public void resourceOfAnotherModelIsRefused() {
        Model aPlain = ModelFactory.createDefaultModel();
        Resource aRes = aPlain.createResource( NS + "i", mProfile.Image() );
        ((Image) aRes.as( Image.class )).addDepicts( aPlain.createResource( NS + "dog" ) );
    }
}
