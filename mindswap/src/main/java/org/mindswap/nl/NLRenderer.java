/*
 * Turns a Jena resource into English-like text. Classes get annotation, definition (equivalent
 * classes), necessary-condition (superclasses) and enumeration sections, while individuals get
 * annotations, their types and their property values. Each section is built by feeding resources
 * to one shared NLProcessor, then reading the text back with result() and cleaning it in
 * postProcess. Between items the processor's tree is restarted with resetNLTree, or its link
 * context and parent are reset. The NLReasoner made in the constructor supplies equivalent
 * classes, superclasses, types, enumerations and property kinds, and the same reasoner is handed
 * to the processor.
 */
package org.mindswap.nl;

import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDFS;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.mindswap.utils.JenaUtils;

/**
 * <p>Used to render OWL ontology content using a reasonable facsimile
 * of English. Uses NLProcessor to handle aspects of the translation process.</p>
 */
public class NLRenderer {

	public static final String INDENT = "  ";
	
	protected Set				allURIs;
	private List 			shortNames;
	private Map        	known;
	private int            reservedNames;
	private NLProcessor		mProcessor;
	private NLReasoner      mReasoner;
	private String 			mPath;
	
	/**
	 * The directory goes straight to the NLProcessor. The reasoner is created first because the
	 * processor is built around it.
	 */
	public NLRenderer(String theDir) {
		mPath = theDir;
		mReasoner = new NLReasoner();
		mProcessor = new NLProcessor(mPath, mReasoner);
	}
	
	/**
	 * Clears processor state on every call so nothing from an earlier rendering carries over.
	 * Anything JenaUtils does not report as a class is rendered as an individual, and popupMenu is
	 * used only on that path.
	 */
	public String render(Resource theResource, int popupMenu) {
		mProcessor.reset();
		mProcessor.resetParent();
		if (JenaUtils.isClass(theResource)) {
			return renderClass(theResource);
		}
		else {
			return renderIndividual(theResource, popupMenu);
		}
	}
	
	/**
	 * Quotes each rdfs:comment and rdfs:label value and follows each with a space, so the result
	 * has a trailing space. The order follows the HashSet and is not fixed, and no annotations
	 * give an empty string.
	 */
	private String renderAnnotations(Resource theResource) {
		StringBuffer aBuffer = new StringBuffer();

		Set aList = getAnnotations(theResource);
		
		if (!aList.isEmpty()) {
			Iterator aIter = aList.iterator();
			while (aIter.hasNext()) {
				Statement aStmt = (Statement) aIter.next();
				aBuffer.append("\"" + aStmt.getLiteral().toString() + "\"");
				aBuffer.append(" ");
			}
		}
		
		return aBuffer.toString();
	}
	
	/**
	 * Prefers the label. Otherwise it asks the model's prefix mapping for a qualified name and
	 * keeps the part after the first colon, so "ex:Person" becomes "Person". When no prefix
	 * applies, shortForm hands back the URI unchanged, and when the call fails the value stays
	 * null; in both cases the local name is used.
	 */
	public static String getShortForm(Resource theRes) {
		String aStr = null;
		aStr = JenaUtils.getLabel(theRes);
		if (aStr != null) {
			return aStr;
		}

		try {
			aStr = theRes.getModel().shortForm(theRes.getURI());
		} catch (Exception ex) {}

		if (aStr == null || aStr.equals(theRes.getURI())) {
			aStr = theRes.getLocalName();
		} else if (aStr.indexOf(":") >= 0) {
			aStr = aStr.substring(aStr.indexOf(":") + 1, aStr.length());		
		}

		return aStr;
	}
	
	/**
	 * Skips the label and keeps any prefix, so "ex:Bob" stays whole. Unlike getShortForm, a URI
	 * returned unchanged is kept, and the local name is used only when shortForm failed.
	 */
	public static String getShortFormInd(Resource theRes) {
		String aStr = null;
		try {
			aStr = theRes.getModel().shortForm(theRes.getURI());
		} catch (Exception ex) {}

		if (aStr == null) {
			System.out.println("      enter if: " + aStr);
			aStr = theRes.getLocalName();
		} 
		return aStr;
	}
	
	/**
	 * Collects rdfs:comment statements, then rdfs:label statements, into one set, closing each
	 * iterator once it is drained.
	 */
	private Set getAnnotations(Resource theRes) {
		HashSet aList = new HashSet();
		StmtIterator sIter = theRes.listProperties(RDFS.comment);
		while (sIter.hasNext()) {
			aList.add(sIter.nextStatement());
		}
		sIter.close();
		
		sIter = theRes.listProperties(RDFS.label);
		while (sIter.hasNext()) {
			aList.add(sIter.nextStatement());
		}
		sIter.close();		
		
		return aList;
	}
	
	/**
	 * Writes up to four sections in a fixed order and sets done whenever one is written. A class
	 * with no annotations, equivalents, superclasses or enumerations gets only the undefined-class
	 * sentence.
	 */
	private String renderClass(Resource theResource) {
		StringBuffer aOutput = new StringBuffer();
		boolean done = false;
		String className = getShortForm(theResource);
		
		mProcessor.resetNLTree(className, NLProcessor.LINK_EQUIVALENT, 0);
				
		// ----------------------- ANNOTATION processing ----------------------
		if (!getAnnotations(theResource).isEmpty()) {
			aOutput.append("Annotations:\n");
			aOutput.append(renderAnnotations(theResource));
			aOutput.append("\n\n");
			done = true;
		}
		
		// ----------------------- DEFINITION processing ----------------------
		// if we have any equivalent classes (necessary and sufficient conditions) then produce output for them
		Set aEquivs = mReasoner.getEquivalentClasses(theResource);
		if (aEquivs.size() > 0) {
			aOutput.append("Definition: (Necessary and Sufficient Conditions)\n");

			Iterator aIter = aEquivs.iterator();
			while (aIter.hasNext()) {
				Resource aRes = (Resource) aIter.next();
				
				// see if we have intersections or other class descriptions
				if (theResource.hasProperty(OWL.intersectionOf, aRes)) {
					mProcessor.handleIntersection(aRes);
				} else {
					mProcessor.handleClass(aRes);
				}
				// Restoring the link context and parent after each equivalent makes the next one
				// hang off the class root instead of off the previous description.
				mProcessor.setLinkContext(NLProcessor.LINK_EQUIVALENT);
				mProcessor.resetParent();
			}
			// The reset and printTree come before result(), so the text covers every equivalent
			// handled above.
			mProcessor.reset();
			mProcessor.printTree();		
			
			aOutput.append(postProcess(mProcessor.result()));
			done = true;
			aOutput.append("\n\n");
			System.out.println(aOutput);
		}
		
		// ------------------------ SUPERCLASSES processing ----------------------
		// if we have any super classes (necessary conditions) then produce output for them
		Set aSupers = mReasoner.getSuperClasses(theResource);
		if (!aSupers.isEmpty()) {

			// A fresh tree, rooted again at the class name but with the subclass link, keeps the
			// superclass text separate from the definition text.
			mProcessor.resetNLTree(className,NLProcessor.LINK_SUBCLASS,0);
			aOutput.append("Details: (Necessary Conditions)\n");

			Iterator aIter = aSupers.iterator();
			while (aIter.hasNext()) {
				Resource aRes = (Resource) aIter.next();
				System.out.println("in detail: " + aRes);
				mProcessor.handleClass(aRes);
				mProcessor.setLinkContext(NLProcessor.LINK_SUBCLASS);
				mProcessor.resetParent();
			}
						
			mProcessor.reset();
			mProcessor.printTree();		

			aOutput.append(postProcess(mProcessor.result()) + "\n");
			done = true;
		}	

		
		// -------------------- ENUMERATIONS for the class ------------------------
		// the same processor is reused, reset before each enumerated individual
		Set aEnums = mReasoner.getEnumerations(theResource);
		Iterator aIter = aEnums.iterator();
		while (aIter.hasNext()) { 
			Resource aEnum = (Resource) aIter.next();
			
			aOutput.append("EnumeratedClass" + className + "\n");
			// Each enumeration is an RDF list. Each member is rendered on its own after a reset,
			// and every piece is appended with a leading space.
			Iterator aIndIter = JenaUtils.collectResourcesFromRDFList(aEnum).iterator();
			while (aIndIter.hasNext()) {
				Resource aRes = (Resource) aIndIter.next();
				mProcessor.reset();
				mProcessor.handleIndividual(aRes);
				aOutput.append(" " + postProcess(mProcessor.result()));
			}
			aOutput.append("\n");
			done = true;
		}
		
		if (!done) {
			// looks like we have a named entity class that is an "undefined class"
			aOutput.append(className + " is an undefined class." + "\n");
		}
		
		return aOutput.toString();
	}
	
	/**
	 * The individual's annotations come first, then its inferred types, then one entry per
	 * property value, all in a single processor tree. The Details heading is always written.
	 */
	private String renderIndividual(Resource theInd, int popupMenu) {
		StringBuffer aOutput = new StringBuffer();
		boolean done = false;
		String indName = getShortForm(theInd);
		
		// ----------------------- ANNOTATION processing ----------------------
		if (!getAnnotations(theInd).isEmpty()) {
			aOutput.append("Annotations:\n");
			aOutput.append(renderAnnotations(theInd));
			aOutput.append("\n\n");
			done = true;
		}
		
		mProcessor.resetNLTree(indName, NLProcessor.LINK_SUBCLASS,3);		

		// ----------------------- TYPES processing ----------------------
		// produce output for each type of the individual
		
		aOutput.append("Details:\n");

		Set aTypes = mReasoner.getTypes(theInd);
		Iterator aIter = aTypes.iterator();
		while (aIter.hasNext()) {
			Resource aType = (Resource) aIter.next();
			System.out.println("found type: " + aType);
			
			// Each type is added under the subclass link, and the parent is reset so the types
			// stay siblings.
			mProcessor.handleClass(aType);
			mProcessor.setLinkContext(NLProcessor.LINK_SUBCLASS);
			mProcessor.resetParent();
		}
		
		
		// -------------------- PROPERTIES for the Individual ------------------------
		// the same processor is reused with an empty link context
		mProcessor.setLinkContext("");
		mProcessor.resetParent();
		Set aOutGoing = new HashSet();
		
		// handle both data and object properties
		StmtIterator sIter = theInd.listProperties();
		while (sIter.hasNext()) {
			Statement aStmt = sIter.nextStatement();
			// each predicate is handled once, with all its values
			if (!aOutGoing.add(aStmt.getPredicate())) {
				continue;
			}
			StmtIterator vIter = theInd.listProperties(aStmt.getPredicate());
			while (vIter.hasNext()) {
				Statement aProp = vIter.nextStatement();
				// A value is treated as data when the reasoner calls the predicate a datatype
				// property or the object is a literal. Otherwise it is treated as an object value
				// when the reasoner calls it an object property or the object is a resource.
				if (mReasoner.isDatatypeProperty(aProp.getPredicate()) ||
					aProp.getObject() instanceof Literal) {
					mProcessor.handleDataProperty(theInd, aProp.getPredicate(), aProp.getLiteral());
				} else if (mReasoner.isObjectProperty(aProp.getPredicate()) ||
						   aProp.getObject() instanceof Resource) {
					mProcessor.handleObjectProperty(theInd, aProp.getPredicate(), aProp.getResource());
				}
			}			
			vIter.close();
			mProcessor.setLinkContext("");
			mProcessor.resetParent();
		}
		sIter.close();
		
		mProcessor.reset();
		// printIndTree receives the popupMenu value that was passed to render.
		mProcessor.printIndTree(popupMenu);
		

		aOutput.append(postProcess(mProcessor.result()));
		done = true;
		
		if (!done) {
			// looks like we have a named individual that is an undefined individual
			aOutput.append(indName + " is an undefined individual." + "\n");			
		}
		
		System.out.println(aOutput.toString());
		return aOutput.toString();	
	}
	
	private String sanitize(String str) {
		// The ampersand must be escaped first. Otherwise the "&" in the "&lt;" and "&gt;" added
		// below would be escaped again.
		str = str.replaceAll("&", "&amp;");
		str = str.replaceAll("<", "&lt;");
		str = str.replaceAll(">", "&gt;");
		return str;
	}
	
	/**
	 * Splits on runs of spaces and drops a word when the next word is the same ignoring case, so
	 * "is a a Person" becomes "is a Person". A run of repeats shrinks to its last copy, which is
	 * always kept, and the words are rejoined with single spaces.
	 */
	private String eliminateDuplicateWords(String str) {
	    String[] tokens = str.split("( )+");
	    String strTokens = "";
	    
	    for (int i=0; i < tokens.length-1; i++){
	        if (!tokens[i].equalsIgnoreCase(tokens[i+1])) {
	        	strTokens += tokens[i] + " ";
	        }
	    }
	    strTokens += tokens[tokens.length-1];
	    
	    return strTokens;
	}
	
	/**
	 * Looks only at the first character. fixAorAN passes only tokens after the first, and
	 * splitting on runs of spaces never leaves those empty.
	 */
	private boolean startsWithVowel(String str) {
		if ((str.toLowerCase()).charAt(0) == 'a'
			|| (str.toLowerCase()).charAt(0) == 'e'
			|| (str.toLowerCase()).charAt(0) == 'i'
			|| (str.toLowerCase()).charAt(0) == 'o'
			|| (str.toLowerCase()).charAt(0) == 'u') {
				return true;
		} else 
			return false;
	}
	
	/**
	 * Replaces a lowercase "a" with "an" when the next word starts with a vowel letter, so "a
	 * apple" becomes "an apple". A capital "A" is left as it is.
	 */
	private String fixAorAN(String str) {
	    String[] tokens = str.split("( )+");
	    String strTokens = "";
	    
	    for (int i=0; i < tokens.length-1; i++){
	        if ((tokens[i]).equals("a") && startsWithVowel(tokens[i+1]))
	        	strTokens += "an ";
	        else 
	        	strTokens += tokens[i] + " ";
	    }
	    strTokens += tokens[tokens.length-1];
	    
	    return strTokens;
	}
	
	/**
	 * Deletes the "and is (not) a thing" phrases, with either case of Thing and for a Thing link
	 * with an empty href. The patterns are regular expressions but contain no special characters,
	 * so they match literally.
	 */
	private String removeThingClause(String str) {
		str = str.replaceAll("and is a thing", "");
		str = str.replaceAll("and is not a thing", "");
		str = str.replaceAll("and is not a Thing", "");
		str = str.replaceAll("and is a Thing", "");
		str = str.replaceAll("and is a <a href=\"\">Thing</a>", "");
		
		return str;
	}
	
	/**
	 * Applies every key-to-value replacement from the processor's hyperlink map. Keys act as
	 * regular expressions and values as replacement strings, so "$" or "\" in them carry regex
	 * meaning, and the table's iteration order decides which runs first when keys overlap.
	 */
	private String insertHyperlinks(String tmp) {
		Hashtable hLinks = mProcessor.getHyperlinkMap();
		
		for (Iterator iter = hLinks.keySet().iterator(); iter.hasNext();) {
			String key =   iter.next().toString();
			String value = hLinks.get(key).toString();
			tmp = tmp.replaceAll(key, value);
		}
		
		return tmp;
	}
	
	private String removeHasIsClause(String str) {
		str = str.replaceAll("has is","is");
		
		return str;
	}
	
	private String insertBreaks(String str) {
		int pos = 0;
		String newStr = "";
		int breakPos = 80;
		
		while (str.length() > pos + breakPos) {
			newStr += str.substring(pos, pos + breakPos);
			//don't insert a "-" if there's already a space
			if (!newStr.endsWith(" "))
				newStr += "-";
			newStr += "<br>";
			str = str.substring(pos + breakPos, str.length());
			pos += breakPos;
		}
		newStr += str;
		return newStr;
	}
	
	/**
	 * Runs duplicate removal first, then the article fix, then the Thing-clause removal. The first
	 * two rebuild the text from space-split words, so the Thing phrases are matched against
	 * single-spaced text.
	 */
	private String postProcess(String str) {
		String tmp;
		tmp = eliminateDuplicateWords(str);
		tmp = fixAorAN(tmp);
		tmp = removeThingClause(tmp);
		
		return tmp;
	}
	
}
