package org.mindswap.markup;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;

/**
 * The RDF being marked up: every model added to it, held in one model the reasoners answer from.
 */
public class MarkupModel {

	private Model mModel = ModelFactory.createDefaultModel();

	public void addModel(Model theModel) {
		mModel.add(theModel);
	}

	public Model getModel() {
		return mModel;
	}
}
