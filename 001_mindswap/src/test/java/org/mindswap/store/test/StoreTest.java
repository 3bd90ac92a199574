package org.mindswap.store.test;

import static org.junit.Assert.*;

import com.hp.hpl.jena.rdf.model.*;
import com.hp.hpl.jena.vocabulary.RDF;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;

import javax.imageio.ImageIO;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mindswap.multimedia.ModelProfile;
import org.mindswap.multimedia.impl.MindswapMultimediaModelProfile;
import org.mindswap.ocl.OCLObject;
import org.mindswap.store.impl.*;
import org.mindswap.stubs.SiteStandIn;

public class StoreTest {
    static final Resource RES = ResourceFactory.createResource("http://www.example.org/#a");
    static final Property NAME = ResourceFactory.createProperty("http://www.example.org/#name");
    static final Literal A = ResourceFactory.createPlainLiteral("a");

    @Rule public TemporaryFolder mDir = new TemporaryFolder();

    // The store made by the description's implementation object
    static StoreImpl create(Model theDescription) throws Exception {
        RDFNode aImpl = theDescription.listObjectsOfProperty(theDescription.getProperty(
            "http://www.mindswap.org/2003/PhotoStuff/Store.owl#implementation")).nextNode();
        return (StoreImpl) ((OCLObject) aImpl.as(OCLObject.class)).create();
    }

    static String url(File theFile) throws Exception {
        return theFile.toURI().toURL().toString();
    }

    @Test public void fileStoreFromItsDescriptionSavesToItsFile() throws Exception {
        File aFile = new File(mDir.getRoot(), "my store.rdf");
        StoreImpl aStore = create(NewFileStoreEditor.createFileStoreDescription("Mine", aFile));
        assertTrue(aStore instanceof FileStore);
        assertEquals("Mine", aStore.getName());
        assertTrue(aStore.connect());
        assertTrue(aStore.add(RES, NAME, A));
        Model aSaved = ModelFactory.createDefaultModel().read(new FileInputStream(aFile), null);
        assertTrue(aSaved.contains(RES, NAME, A));
    }

    @Test public void connectingAFileStoreDescribesTheMediaInItsFolder() throws Exception {
        File aImage = mDir.newFile("photo.png");
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", aImage);
        File aVideo = mDir.newFile("clip.MPG");
        File aText = mDir.newFile("notes.txt");
        StoreImpl aStore = create(NewFileStoreEditor.createFileStoreDescription("media",
            new File(mDir.getRoot(), "media.rdf")));
        assertTrue(aStore.connect());

        ModelProfile aProfile = new MindswapMultimediaModelProfile();
        assertTrue(aStore.getResource(url(aImage)).hasProperty(RDF.type, aProfile.Image()));
        assertTrue(aStore.getResource(url(aVideo)).hasProperty(RDF.type, aProfile.Video()));
        assertNull(aStore.getResource(url(aText)));
        assertEquals(2, aStore.asModel().size());
    }

    @Test public void siteStoreFromTheEditorWorksAgainstItsSite() throws Exception {
        SiteStandIn aSite = new SiteStandIn(0);
        try {
            NewSiteStoreEditor aEditor = new NewSiteStoreEditor();
            String[] aTexts = { "My Site", aSite.getLoadURL(), aSite.getSubmitURL() };
            int i = 0;
            for (Component aField : aEditor.getComponents()) {
                if (aField instanceof JTextField && i < aTexts.length) {
                    ((JTextField) aField).setText(aTexts[i++]);
                }
            }
            assertTrue(aEditor.isFormValid());
            StoreImpl aStore = create(aEditor.createStoreDescription());
            assertTrue(aStore instanceof SiteStore);
            assertEquals("My Site", aStore.getName());
            assertTrue(aStore.connect());
            assertTrue(aStore.add(RES, NAME, A));
            assertEquals("a", aStore.getResource(RES.getURI()).getProperty(NAME).getString());
        } finally {
            aSite.stop();
        }
    }
}
