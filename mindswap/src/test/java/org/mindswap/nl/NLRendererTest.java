/*
 * Builds a small zoo ontology in an in-memory Jena model and checks the English that NLRenderer
 * produces for each kind of description. The cases are an intersection definition, a union given
 * through equivalentClass, subclass restrictions, an enumeration, a bare class, an annotated class
 * and an individual. Mode 0 gives plain text. Mode 1 turns names into HTML links.
 */
package org.mindswap.nl;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

import junit.framework.TestCase;

/**
 * Renders classes and an individual of a small zoo ontology built here and reads the English.
 */
public class NLRendererTest extends TestCase {

	private static final String NS = "http://example.org/zoo#";

	/**
	 * Built as a field, so JUnit's new instance per test method gives every test a fresh model
	 * that setUp fills.
	 */
	private Model mModel = ModelFactory.createDefaultModel();
	private NLRenderer mRenderer = new NLRenderer("");

	/**
	 * createResource with the same URI names the same node, so a name used twice, such as Person,
	 * refers to one resource.
	 */
	private Resource res(String theName) {
		return mModel.createResource(NS + theName);
	}

	private Resource cls(String theName) {
		return mModel.createResource(NS + theName, OWL.Class);
	}

	private Resource list(RDFNode[] theNodes) {
		return mModel.createList(theNodes);
	}

	/**
	 * A blank node typed owl:Restriction, with the given property and one value under the given
	 * kind, such as someValuesFrom or cardinality.
	 */
	private Resource restrict(String theProp, Property theKind, RDFNode theValue) {
		return mModel.createResource(OWL.Restriction).addProperty(OWL.onProperty, res(theProp))
			.addProperty(theKind, theValue);
	}

	/**
	 * Mode 0 gives plain text. Mode 1 is checked in testIndividual and links type names.
	 */
	private String render(String theName) {
		return mRenderer.render(res(theName), 0);
	}

	protected void setUp() {
		cls("Animal");
		cls("Person").addProperty(RDFS.comment, "A human being");
		// An intersectionOf of Person and a someValuesFrom restriction, which testDefinitions
		// expects to render as necessary and sufficient conditions.
		cls("Parent").addProperty(OWL.intersectionOf, list(new RDFNode[] {res("Person"),
			restrict("hasChild", OWL.someValuesFrom, res("Person"))}));
		// The union sits on an anonymous class reached through equivalentClass, not on Pet itself.
		cls("Pet").addProperty(OWL.equivalentClass, mModel.createResource()
			.addProperty(OWL.unionOf, list(new RDFNode[] {res("Cat"), res("Dog")})));
		// An anonymous complement of Cat, nested inside the allValuesFrom filler of Dog's hasOwner
		// restriction.
		Resource aNotCat = mModel.createResource().addProperty(OWL.complementOf, res("Cat"));
		// Dog has only subClassOf statements, so its text is necessary conditions with no
		// Definition part.
		cls("Dog").addProperty(RDFS.subClassOf, res("Animal"))
			.addProperty(RDFS.subClassOf, restrict("hasLeg", OWL.cardinality, mModel.createTypedLiteral(4)))
			.addProperty(RDFS.subClassOf, restrict("hasOwner", OWL.allValuesFrom, mModel.createResource()
				.addProperty(OWL.intersectionOf, list(new RDFNode[] {res("Person"), aNotCat}))))
			.addProperty(RDFS.subClassOf, restrict("hasColor", OWL.hasValue, res("Brown")));
		cls("Color").addProperty(OWL.oneOf, list(new RDFNode[] {res("Red"), res("Green"), res("Blue")}));
		// hasName is declared a datatype property, while hasOwner is left undeclared, so rex has
		// one literal value and one resource value.
		res("hasName").addProperty(RDF.type, OWL.DatatypeProperty);
		res("rex").addProperty(RDF.type, res("Dog")).addProperty(mModel.createProperty(NS, "hasName"), "Rex")
			.addProperty(mModel.createProperty(NS, "hasOwner"), res("john"));
	}

	public void testDefinitions() {
		assertEquals("Definition: (Necessary and Sufficient Conditions)\n"
			+ "Parent is anything that is a Person and has child some Person.\n\n", render("Parent"));
		// Only the end is checked, because other text comes before the definition line.
		assertTrue(render("Pet").endsWith("\nPet is anything that is a Cat or is a Dog.\n\n"));
	}

	public void testRestrictions() {
		String aText = render("Dog");
		assertTrue(aText, aText.startsWith("Details: (Necessary Conditions)\nDog is something that "));
		assertTrue(aText, aText.indexOf(" is an Animal") > 0);
		assertTrue(aText, aText.indexOf(" has leg exactly 4 times") > 0);
		// The nested intersection with a complement is rendered in parentheses after "only what".
		assertTrue(aText, aText.indexOf(" has owner only what (is a Person and is not a Cat)") > 0);
		assertTrue(aText, aText.indexOf(" has color Brown") > 0);
		assertEquals(-1, aText.indexOf("Definition"));
	}

	public void testEnumeration() {
		assertEquals("EnumeratedClassColor\n Red Green Blue\n", render("Color"));
	}

	public void testUndefinedAndAnnotatedClasses() {
		// Animal has no statements apart from its type, so it renders as an undefined class.
		assertEquals("Animal is an undefined class.\n", render("Animal"));
		assertEquals("Annotations:\n\"A human being\" \n\n", render("Person"));
	}

	public void testIndividual() {
		String aText = render("rex");
		assertTrue(aText, aText.startsWith("Details:\nrex is a Dog and has "));
		assertTrue(aText, aText.indexOf(" has name Rex") > 0 && aText.indexOf(" has owner john") > 0);
		// Splitting on "Dog" gives one more piece than the number of times it occurs, so this
		// checks the type is named exactly once.
		assertEquals(1, aText.split("Dog").length - 1);
		aText = mRenderer.render(res("rex"), 1);
		// In mode 1 the type name becomes a link to its full URI.
		assertTrue(aText, aText.indexOf("rex is a <a href=\"" + NS + "Dog\">Dog</a> and ") > 0);
	}
}
