package org.mindswap.vocabulary;

/**
 * The Dublin Core terms (e.g. DC.description), handed on from Jena's DC vocabulary.
 */
public class DC extends com.hp.hpl.jena.vocabulary.DC {
}
