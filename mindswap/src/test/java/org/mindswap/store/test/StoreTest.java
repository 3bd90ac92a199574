package org.mindswap.store.test;

import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.ResourceFactory;
import com.hp.hpl.jena.vocabulary.RDF;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JTextField;

import junit.framework.TestCase;

import org.mindswap.multimedia.ModelProfile;
import org.mindswap.multimedia.impl.MindswapMultimediaModelProfile;
import org.mindswap.ocl.OCLObject;
import org.mindswap.store.impl.FileStore;
import org.mindswap.store.impl.NewFileStoreEditor;
import org.mindswap.store.impl.NewSiteStoreEditor;
import org.mindswap.store.impl.SiteStore;
import org.mindswap.store.impl.StoreImpl;
import org.mindswap.stubs.SiteStandIn;

public class StoreTest extends TestCase {
    /**
     * One subject, property and plain literal shared by the add-and-read-back checks.
     */
    static final Resource RES = ResourceFactory.createResource("http://www.example.org/#a");
    static final Property NAME = ResourceFactory.createProperty("http://www.example.org/#name");
    static final Literal A = ResourceFactory.createPlainLiteral("a");

    File mDir;

    protected void setUp() throws Exception {
        // A fresh directory per test keeps the media scan in one test apart from files left by
        // another.
        mDir = Files.createTempDirectory("store").toFile();
    }

    protected void tearDown() {
        // Deletes the directory's direct files first, because File.delete does not remove a
        // directory that still has files in it.
        File[] aFiles = mDir.listFiles();
        for (int i = 0; i < aFiles.length; i++) {
            aFiles[i].delete();
        }
        mDir.delete();
    }

    // The store made by the description's implementation object
    static StoreImpl create(Model theDescription) throws Exception {
        // Takes the first implementation value in the description; that object is what builds the
        // store.
        RDFNode aImpl = theDescription.listObjectsOfProperty(theDescription.getProperty(
            "http://www.mindswap.org/2003/PhotoStuff/Store.owl#implementation")).nextNode();
        // create returns an Object, so the cast checks that the description yields a StoreImpl.
        return (StoreImpl) aImpl.as(OCLObject.class).create();
    }

    /**
     * File URLs are the ids the media checks look up through getResource.
     */
    static String url(File theFile) throws Exception {
        return theFile.toURI().toURL().toString();
    }

    public void testFileStoreFromItsDescriptionSavesToItsFile() throws Exception {
        // The file name holds a space, so the store must cope with such a path when it saves.
        File aFile = new File(mDir, "my store.rdf");
        StoreImpl aStore = create(NewFileStoreEditor.createFileStoreDescription("Mine", aFile));
        assertTrue(aStore instanceof FileStore);
        assertEquals("Mine", aStore.getName());
        assertTrue(aStore.connect());
        assertTrue(aStore.add(RES, NAME, A));
        // Reads the file with a new model, apart from the store, to show that add wrote through to
        // disk.
        Model aSaved = ModelFactory.createDefaultModel().read(new FileInputStream(aFile), null);
        assertTrue(aSaved.contains(RES, NAME, A));
    }

    public void testConnectingAFileStoreDescribesTheMediaInItsFolder() throws Exception {
        File aImage = new File(mDir, "photo.png");
        // A real 2×2 PNG. The video and text files below are empty and are told apart only by
        // name.
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", aImage);
        // The extension is upper case, so a video must still be recognised when its extension is
        // not lower case.
        File aVideo = new File(mDir, "clip.MPG");
        File aText = new File(mDir, "notes.txt");
        aVideo.createNewFile();
        aText.createNewFile();
        StoreImpl aStore = create(NewFileStoreEditor.createFileStoreDescription("media",
            new File(mDir, "media.rdf")));
        assertTrue(aStore.connect());

        ModelProfile aProfile = new MindswapMultimediaModelProfile();
        assertTrue(aStore.getResource(url(aImage)).hasProperty(RDF.type, aProfile.Image()));
        assertTrue(aStore.getResource(url(aVideo)).hasProperty(RDF.type, aProfile.Video()));
        // A .txt file is not media, so the store holds no resource for it.
        assertNull(aStore.getResource(url(aText)));
        // Two statements in all, so each media file gets just its one rdf:type statement and the
        // store file itself is not described.
        assertEquals(2, aStore.asModel().size());
    }

    public void testSiteStoreFromTheEditorWorksAgainstItsSite() throws Exception {
        SiteStandIn aSite = new SiteStandIn(0);
        try {
            NewSiteStoreEditor aEditor = new NewSiteStoreEditor();
            String[] aTexts = { "My Site", aSite.getLoadURL(), aSite.getSubmitURL() };
            // Fills the editor's text fields in component order: the first three get the name, the
            // load URL and the submit URL, and any later fields are left alone.
            int i = 0;
            Component[] aFields = aEditor.getComponents();
            for (int j = 0; j < aFields.length; j++) {
                if (aFields[j] instanceof JTextField && i < aTexts.length) {
                    ((JTextField) aFields[j]).setText(aTexts[i++]);
                }
            }
            assertTrue(aEditor.isFormValid());
            StoreImpl aStore = create(aEditor.createStoreDescription());
            assertTrue(aStore instanceof SiteStore);
            assertEquals("My Site", aStore.getName());
            assertTrue(aStore.connect());
            assertTrue(aStore.add(RES, NAME, A));
            // Reading the value back through getResource shows that the submit reached the site
            // and that loading returns it.
            assertEquals("a", aStore.getResource(RES.getURI()).getProperty(NAME).getString());
        } finally {
            aSite.stop();
        }
    }
}
