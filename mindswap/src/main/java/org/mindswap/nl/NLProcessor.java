package org.mindswap.nl;

import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.mindswap.utils.JenaUtils;

/**
 * <p>Turns class descriptions and individuals into English phrases for NLRenderer. The phrases
 * are kept as a tree under a root name (the class or individual described): each node holds a
 * phrase such as "is a Person" or "has child some", the class, individual or value it ends with,
 * and the link that joins it to its parent. Each handle method attaches its phrases to the current
 * parent with the current link and leaves parent and link where its last phrase put them, so the
 * caller restores them with resetParent and setLinkContext.</p>
 * <p>printTree and printIndTree write the tree as sentences into the result. Words may repeat
 * ("has has child") and articles may not fit ("a Animal"): NLRenderer's post-processing mends
 * both.</p>
 */
public class NLProcessor {

	/** The link of a definition: the root is anything that meets the conditions under it. */
	public static final String LINK_EQUIVALENT = "is anything that";
	/** The link of necessary conditions: whatever the root is meets them. */
	public static final String LINK_SUBCLASS = "is something that";

	private String			mPath;
	private NLReasoner		mReasoner;
	private Node			mRoot;
	private Node			mParent;
	private String			mLink;
	private StringBuffer	mResult = new StringBuffer();
	private Hashtable		mHyperlinks = new Hashtable();
	private boolean			mLinked;

	/**
	 * thePath starts the address of every hyperlink; the resource's URI follows it.
	 */
	public NLProcessor(String thePath, NLReasoner theReasoner) {
		mPath = thePath;
		mReasoner = theReasoner;
		resetNLTree("", "", 0);
	}

	/**
	 * Starts a new, empty tree under theName; phrases attach to its root with theLink. theType is
	 * 0 for a class and 3 for an individual: the tree is built alike for both, so it is not kept.
	 */
	public void resetNLTree(String theName, String theLink, int theType) {
		mRoot = new Node(theName, null, theLink);
		mParent = mRoot;
		mLink = theLink;
	}

	/**
	 * Empties the result; the tree stays.
	 */
	public void reset() {
		mResult.setLength(0);
	}

	public void resetParent() {
		mParent = mRoot;
	}

	public void setLinkContext(String theLink) {
		mLink = theLink;
	}

	public String result() {
		return mResult.toString();
	}

	/**
	 * Maps each name written so far to its hyperlink.
	 */
	public Hashtable getHyperlinkMap() {
		return mHyperlinks;
	}

	/**
	 * A named class, an intersection, a union, a complement or a restriction.
	 */
	public void handleClass(Resource theClass) {
		if (theClass.isURIResource()) {
			attach("is a", theClass);
		}
		else if (theClass.hasProperty(OWL.intersectionOf)) {
			handleIntersection(theClass.getProperty(OWL.intersectionOf).getResource());
		}
		else if (theClass.hasProperty(OWL.unionOf)) {
			handleGroup(theClass.getProperty(OWL.unionOf).getResource(), "or");
		}
		else if (theClass.hasProperty(OWL.complementOf)) {
			Resource aClass = theClass.getProperty(OWL.complementOf).getResource();
			if (aClass.isURIResource()) {
				attach("is not a", aClass);
			}
			else {
				mParent = attach("is not something that", null);
				handleClass(aClass);
			}
		}
		else if (theClass.hasProperty(OWL.onProperty)) {
			handleRestriction(theClass);
		}
	}

	/**
	 * theList is the rdf:List of an owl:intersectionOf.
	 */
	public void handleIntersection(Resource theList) {
		handleGroup(theList, "and");
	}

	/**
	 * Writes the name of theInd into the result.
	 */
	public void handleIndividual(Resource theInd) {
		mResult.append(name(theInd));
	}

	public void handleDataProperty(Resource theInd, Property theProp, Literal theValue) {
		attach("has " + words(theProp), theValue);
	}

	/**
	 * An rdf:type value is a class theInd belongs to; an anonymous value is told by its types.
	 */
	public void handleObjectProperty(Resource theInd, Property theProp, Resource theValue) {
		if (theProp.equals(RDF.type)) {
			handleClass(theValue);
		}
		else if (theValue.isURIResource()) {
			attach("has " + words(theProp), theValue);
		}
		else {
			Set aTypes = mReasoner.getTypes(theValue);
			Node aNode = attach("has " + words(theProp) + (aTypes.isEmpty() ? " something" : " something that"), null);
			for (Iterator aIter = aTypes.iterator(); aIter.hasNext();) {
				mParent = aNode;
				mLink = "and";
				handleClass((Resource) aIter.next());
			}
		}
	}

	/**
	 * One sentence per link of the root's phrases: "Parent is anything that is a Person and ...".
	 */
	public void printTree() {
		Map aByLink = new LinkedHashMap();
		for (Iterator aIter = mRoot.mChildren.iterator(); aIter.hasNext();) {
			Node aNode = (Node) aIter.next();
			if (!aByLink.containsKey(aNode.mLink)) {
				aByLink.put(aNode.mLink, new LinkedHashSet());
			}
			((Set) aByLink.get(aNode.mLink)).add(print(aNode));
		}
		for (Iterator aIter = aByLink.keySet().iterator(); aIter.hasNext();) {
			String aLink = (String) aIter.next();
			mResult.append(mResult.length() > 0 ? " " : "").append(mRoot.mText);
			mResult.append(aLink.length() > 0 ? " " + aLink : "");
			mResult.append(join((Set) aByLink.get(aLink), " and ") + ".");
		}
	}

	/**
	 * The individual's phrases in one sentence: "John is a Person and has age 30". Its types read
	 * as facts, so no link is written. With a non-zero thePopupMenu each name is written as its
	 * hyperlink.
	 */
	public void printIndTree(int thePopupMenu) {
		mLinked = thePopupMenu != 0;
		Set aParts = new LinkedHashSet();
		for (Iterator aIter = mRoot.mChildren.iterator(); aIter.hasNext();) {
			aParts.add(print((Node) aIter.next()));
		}
		mResult.append(mRoot.mText + join(aParts, " and ") + ".");
		mLinked = false;
	}

	private void handleGroup(Resource theList, String theLink) {
		Node aGroup = attach("", null);
		aGroup.mGroup = true;
		for (Iterator aIter = JenaUtils.collectResourcesFromRDFList(theList).iterator(); aIter.hasNext();) {
			mParent = aGroup;
			mLink = theLink;
			handleClass((Resource) aIter.next());
		}
		mParent = aGroup;
	}

	private void handleRestriction(Resource theRestriction) {
		String aProp = "has " + words(theRestriction.getProperty(OWL.onProperty).getResource());
		if (theRestriction.hasProperty(OWL.someValuesFrom)) {
			handleFiller(aProp + " some", theRestriction.getProperty(OWL.someValuesFrom).getResource(), " thing that");
		}
		else if (theRestriction.hasProperty(OWL.allValuesFrom)) {
			handleFiller(aProp + " only", theRestriction.getProperty(OWL.allValuesFrom).getResource(), " what");
		}
		else if (theRestriction.hasProperty(OWL.hasValue)) {
			attach(aProp, theRestriction.getProperty(OWL.hasValue).getObject());
		}
		else if (theRestriction.hasProperty(OWL.minCardinality)) {
			attach(aProp + " at least " + count(theRestriction, OWL.minCardinality) + " times", null);
		}
		else if (theRestriction.hasProperty(OWL.maxCardinality)) {
			attach(aProp + " at most " + count(theRestriction, OWL.maxCardinality) + " times", null);
		}
		else if (theRestriction.hasProperty(OWL.cardinality)) {
			attach(aProp + " exactly " + count(theRestriction, OWL.cardinality) + " times", null);
		}
	}

	private void handleFiller(String theText, Resource theFiller, String theThing) {
		if (theFiller.isURIResource()) {
			attach(theText, theFiller);
		}
		else {
			mParent = attach(theText + theThing, null);
			mLink = "and";
			handleClass(theFiller);
		}
	}

	private String count(Resource theRestriction, Property theProp) {
		return theRestriction.getProperty(theProp).getLiteral().getLexicalForm();
	}

	/**
	 * A property's name in lower-case words: "hasChild" becomes "has child".
	 */
	private String words(Resource theProp) {
		return NLRenderer.getShortForm(theProp).replaceAll("([a-z0-9])([A-Z])", "$1 $2").toLowerCase();
	}

	/**
	 * A literal's lexical form, "something" for an anonymous resource, or a resource's short form,
	 * which also goes into the hyperlink map; while mLinked the hyperlink is returned.
	 */
	private String name(RDFNode theNode) {
		if (theNode.isLiteral()) {
			return ((Literal) theNode).getLexicalForm();
		}
		Resource aRes = (Resource) theNode;
		if (aRes.isAnon()) {
			return "something";
		}
		String aName = NLRenderer.getShortForm(aRes);
		String aLink = "<a href=\"" + mPath + aRes.getURI() + "\">" + aName + "</a>";
		mHyperlinks.put(aName, aLink);
		return mLinked ? aLink : aName;
	}

	private Node attach(String theText, RDFNode theValue) {
		Node aNode = new Node(theText, theValue, mLink);
		aNode.mParentNode = mParent;
		mParent.mChildren.add(aNode);
		return aNode;
	}

	/**
	 * A node's phrase, its value and its children's phrases joined by their links; a group below
	 * another phrase is put in brackets. The same phrase is written once.
	 */
	private String print(Node theNode) {
		String aText = theNode.mText + (theNode.mValue == null ? "" : " " + name(theNode.mValue));
		StringBuffer aBuffer = new StringBuffer(aText);
		Set aSeen = new LinkedHashSet();
		for (Iterator aIter = theNode.mChildren.iterator(); aIter.hasNext();) {
			Node aChild = (Node) aIter.next();
			String aPart = print(aChild);
			if (aSeen.add(aPart)) {
				aBuffer.append(aSeen.size() == 1 ? (aText.length() > 0 ? " " : "") : " " + aChild.mLink + " ");
				aBuffer.append(aPart);
			}
		}
		if (theNode.mGroup && theNode.mParentNode != mRoot) {
			return "(" + aBuffer + ")";
		}
		return aBuffer.toString();
	}

	private String join(Set theParts, String theSeparator) {
		StringBuffer aBuffer = new StringBuffer();
		for (Iterator aIter = theParts.iterator(); aIter.hasNext();) {
			aBuffer.append(aBuffer.length() > 0 ? theSeparator : " ").append(aIter.next());
		}
		return aBuffer.toString();
	}

	private static class Node {
		String	mText;
		RDFNode	mValue;
		String	mLink;
		boolean	mGroup;
		Node	mParentNode;
		List	mChildren = new ArrayList();

		Node(String theText, RDFNode theValue, String theLink) {
			mText = theText;
			mValue = theValue;
			mLink = theLink;
		}
	}
}
