/*
 * Exercises the multimedia factory and model. Each test creates resources, writes and removes
 * links through the typed interfaces, then reads the raw triples back to check them. The expected
 * terms come from the model's own profile rather than fixed constants. As a result the checks
 * follow whichever profile the model was built with, as the custom-profile test relies on.
 */
package org.mindswap.multimedia;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.ResourceFactory;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.vocabulary.DC;
import com.hp.hpl.jena.vocabulary.RDF;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import junit.framework.TestCase;

import org.mindswap.jena.InvalidModelException;
import org.mindswap.multimedia.impl.MindswapMultimediaModelProfile;

public class MultimediaFactoryTest extends TestCase {
    /**
     * This namespace names the test's own resources and is kept apart from the ontology namespace.
     */
    static final String NS = "http://example.org/m#";
    MultimediaModel mModel;
    ModelProfile mProfile;

    /**
     * JUnit 3 calls this before each test, so every test starts from an empty model. The profile
     * is cached here so assertions use the same terms the implementation classes read.
     */
    protected void setUp() {
        mModel = MultimediaFactory.createMultimediaModel();
        mProfile = mModel.getModelProfile();
    }

    // Resources listed, or objects of statements listed
    static Set set( Iterator theIter ) {
        // Draining the iterator into a set makes comparisons ignore order and collapse repeats.
        // For a statement iterator such as listFrames, each statement contributes its object.
        Set aSet = new HashSet();
        while (theIter.hasNext()) {
            Object aNext = theIter.next();
            aSet.add( aNext instanceof Statement ? ((Statement) aNext).getObject() : aNext );
        }
        return aSet;
    }

    /**
     * Named creation keeps the given URI. The overloads without a URI give blank nodes, which
     * frames, segments and regions allow.
     */
    public void testCreatesEachKindNamedOrBlank() {
        assertTrue( MultimediaFactory.createImage( NS + "i", mModel ).hasProperty( RDF.type, mProfile.Image() ) );
        assertTrue( MultimediaFactory.createMedia( NS + "m", mModel ).hasProperty( RDF.type, mProfile.DigitalMedia() ) );
        assertEquals( NS + "r", MultimediaFactory.createRegion( NS + "r", mModel ).getURI() );
        assertTrue( MultimediaFactory.createRegion( mModel ).isAnon() );
        assertTrue( MultimediaFactory.createVideo( NS + "v", mModel ).hasProperty( RDF.type, mProfile.Video() ) );
        assertEquals( NS + "f", MultimediaFactory.createVideoFrame( NS + "f", mModel ).getURI() );
        assertTrue( MultimediaFactory.createVideoFrame( mModel ).isAnon() );
        assertEquals( NS + "s", ((Resource) MultimediaFactory.createVideoSegment( NS + "s", mModel )).getURI() );
        assertTrue( ((Resource) MultimediaFactory.createVideoSegment( mModel )).isAnon() );
    }

    /**
     * The anonymous profile overrides only depicts(). The final two checks show that addDepicts
     * writes the triple with the profile's property, and listDepicts reads it back through that
     * same property, not the fixed ontology term.
     */
    public void testGivenProfileNamesTheTerms() {
        final Property aShows = ResourceFactory.createProperty( NS + "shows" );
        ModelProfile aProfile = new MindswapMultimediaModelProfile() {
            public Property depicts() { return aShows; }
        };
        MultimediaModel aModel = MultimediaFactory.createMultimediaModel( aProfile );
        assertSame( aProfile, aModel.getModelProfile() );
        Resource aDog = aModel.createResource( NS + "dog" );
        Image aImage = aModel.createImage( NS + "i" );
        aImage.addDepicts( aDog );
        assertTrue( aModel.contains( aImage, aShows, aDog ) );
        assertEquals( Collections.singleton( aDog ), set( aImage.listDepicts() ) );
    }

    /**
     * Until a DC description triple is added, the description is null. addDepicts also writes the
     * reverse depiction triple, dog to image, and removeDepicts deletes both. Regions work the
     * same way, so a removed region keeps no regionOf link.
     */
    public void testImageDescriptionDepictsAndRegions() {
        Image aImage = MultimediaFactory.createImage( NS + "a.jpg", mModel );
        assertEquals( NS + "a.jpg", aImage.getImageURL().toString() );
        assertNull( aImage.getDCDescription() );
        aImage.addProperty( DC.description, "a dog" );
        assertEquals( "a dog", aImage.getDCDescription() );

        Resource aDog = mModel.createResource( NS + "dog" );
        aImage.addDepicts( aDog );
        assertTrue( mModel.contains( aDog, mProfile.depiction(), aImage ) );
        assertEquals( Collections.singleton( aDog ), set( aImage.listDepicts() ) );
        aImage.removeDepicts( aDog );
        assertFalse( aImage.listDepicts().hasNext() );
        assertFalse( mModel.contains( aDog, mProfile.depiction(), aImage ) );

        Region aRegion = MultimediaFactory.createRegion( mModel );
        aImage.addRegion( aRegion );
        assertTrue( aRegion.hasProperty( mProfile.regionOf(), aImage ) );
        assertEquals( Collections.singleton( aRegion ), set( aImage.listRegions() ) );
        aImage.removeRegion( aRegion );
        assertFalse( aImage.listRegions().hasNext() );
        assertFalse( aRegion.hasProperty( mProfile.regionOf() ) );
    }

    /**
     * A named region's label is its URI. Two blank regions get different labels. A second
     * setSVGOutline replaces the first rather than adding a value. getImage follows regionOf, so a
     * region on a video frame returns that frame.
     */
    public void testRegionLabelOutlineAndImage() {
        assertEquals( NS + "r", MultimediaFactory.createRegion( NS + "r", mModel ).getRegionLabel() );
        Region aRegion = MultimediaFactory.createRegion( mModel );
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

    /**
     * Plain media keep the same two-way depicts and depiction links as images.
     */
    public void testMediaDepicts() {
        DigitalMedia aMedia = MultimediaFactory.createMedia( NS + "m", mModel );
        Resource aCat = mModel.createResource( NS + "cat" );
        aMedia.addDepicts( aCat );
        assertTrue( mModel.contains( aCat, mProfile.depiction(), aMedia ) );
        assertEquals( Collections.singleton( aCat ), set( aMedia.listDepicts() ) );
        aMedia.removeDepicts( aCat );
        assertFalse( aMedia.listDepicts().hasNext() );
        assertFalse( mModel.contains( aCat, mProfile.depiction(), aMedia ) );
    }

    /**
     * Before any value is set, the counts report the NO_FRAMES and NO_DURATION markers. After
     * adding 250 frames and 10 seconds, the same values read back. addFrame and addSegment return
     * the video, which allows chaining. They also write the frameOf and segmentOf back links, and
     * removal deletes those links, so both then read null.
     */
    public void testVideoFramesSegmentsAndLength() {
        Video aVideo = MultimediaFactory.createVideo( NS + "v", mModel );
        assertEquals( Video.NO_FRAMES, aVideo.hasTotalFrames() );
        assertEquals( Video.NO_DURATION, aVideo.hasDurationSeconds() );
        aVideo.addLiteral( mProfile.hasTotalFrames(), 250 ).addLiteral( mProfile.hasDurationSeconds(), 10 );
        assertEquals( 250, aVideo.hasTotalFrames() );
        assertEquals( 10, aVideo.hasDurationSeconds() );

        VideoFrame aFrame = MultimediaFactory.createVideoFrame( mModel );
        VideoSegment aSegment = MultimediaFactory.createVideoSegment( mModel );
        aVideo.addFrame( aFrame ).addSegment( aSegment );
        assertEquals( Collections.singleton( aFrame ), set( aVideo.listFrames() ) );
        assertEquals( Collections.singleton( aSegment ), set( aVideo.listSegments() ) );
        assertEquals( aVideo, aFrame.frameOf() );
        assertEquals( aVideo, aSegment.segmentOf() );
        aVideo.removeFrame( aFrame ).removeSegment( aSegment );
        assertFalse( aVideo.listFrames().hasNext() || aVideo.listSegments().hasNext() );
        assertNull( aFrame.frameOf() );
        assertNull( aSegment.segmentOf() );
    }

    /**
     * Setting 12 and then 13 reads back 13 because the setter removes the old literal first.
     * Otherwise two frameNumber values would remain and getProperty could return either.
     */
    public void testFrameOfAndNumber() {
        VideoFrame aFrame = MultimediaFactory.createVideoFrame( NS + "f", mModel );
        assertEquals( VideoFrame.UNDEFINED, aFrame.frameNumber() );
        aFrame.setFrameNumber( 12 );
        aFrame.setFrameNumber( 13 );
        assertEquals( 13, aFrame.frameNumber() );
        Video aVideo = mModel.createVideo( NS + "v" );
        aFrame.setFrameOf( aVideo );
        assertEquals( aVideo, aFrame.frameOf() );
    }

    /**
     * Start and end frames are stored separately, here 5 and 20, and stay UNDEFINED until set.
     */
    public void testSegmentOfAndFrames() {
        VideoSegment aSegment = MultimediaFactory.createVideoSegment( mModel );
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

    /**
     * Set equality proves that listImages returns only the two images and listVideos only the
     * video. The media resource appears in neither.
     */
    public void testListsImagesAndVideos() {
        Image aImage = mModel.createImage( NS + "i" );
        Image aOther = mModel.createImage( NS + "j" );
        Video aVideo = mModel.createVideo( NS + "v" );
        mModel.createMedia( NS + "m" );
        assertEquals( new HashSet( Arrays.asList( new Image[] { aImage, aOther } ) ), set( mModel.listImages() ) );
        assertEquals( Collections.singleton( aVideo ), set( mModel.listVideos() ) );
    }

    /**
     * The resource sits in a plain Jena model, not a MultimediaModel. The conversion itself must
     * succeed, so the expected InvalidModelException comes from addDepicts once it needs the
     * model's profile.
     */
    public void testResourceOfAnotherModelIsRefused() {
        Model aPlain = ModelFactory.createDefaultModel();
        Resource aRes = aPlain.createResource( NS + "i", mProfile.Image() );
        try {
            aRes.as( Image.class ).addDepicts( aPlain.createResource( NS + "dog" ) );
            fail( "an image of a plain model accepted" );
        } catch (InvalidModelException expected) {
        }
    }
}
