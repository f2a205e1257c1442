/*
 * Loads a UIML document from an Android raw resource chosen by name, parses it, and hands its
 * logic and presentation sections to a VocabularyHelper. All loading happens in the constructor,
 * so a Vocabulary either holds a parsed document or construction throws a RuntimeException.
 * getLogic reads from the parsed document on each call instead of caching.
 */
package com.selnorel.infodelivery.client.android.vocabulary;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.Logic;
import com.selnorel.infodelivery.client.uiml.model.Presentation;
import com.selnorel.infodelivery.client.uiml.model.Uiml;
import com.selnorel.infodelivery.client.uiml.model.helper.VocabularyHelper;
import com.selnorel.infodelivery.client.uiml.xmlparser.UimlParser;

import java.io.InputStream;

public final class Vocabulary {
	private Activity activity;
	protected VocabularyHelper vocabularyHelper;
	private Presentation presentation;
	private Logic logic;
	private Uiml uiml;
	private String id;
	private String base;

	public Vocabulary(Activity activity, String base) {
		this.activity = activity;
		this.base = base;
		// The helper must exist before load runs, because load passes the parsed logic and
		// presentations into it.
		this.vocabularyHelper = new VocabularyHelper(this,activity);
		load();

	}

	private void load() {

		try {
			System.out.println("base value is" + base);

			String packageName = activity.getApplicationInfo().packageName;
			// Resolves base as a raw resource name in the app's own package; getIdentifier returns
			// 0 when no such resource exists, and openRawResource then throws, which the catch
			// below turns into the RuntimeException.
			int id = activity.getResources().getIdentifier(base, "raw",
					packageName);
			InputStream is = activity.getResources().openRawResource(id);
			UimlParser parser = new UimlParser(is,this.activity);
			uiml = (Uiml) parser.parse();

			if (uiml != null) {
				vocabularyHelper.processLogic(getLogic());
				System.out.println("Vocabulary sucessfully parse");
			}
			// Presentations are processed after logic, taken from the same peers section of the
			// parsed document.
			this.getVocabularyHelper().processPresentation(
					uiml.getUimlHelper().getPeers().getPeersHelper()
							.getPresentations());
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("fail to load Vocabulary");
		}

	}

	/**
	 * Returns only what setPresentation stored; load does not fill this field.
	 */
	public Presentation getPresentation() {
		return presentation;
	}

	public void setPresentation(Presentation presentation) {
		this.presentation = presentation;
	}

	/**
	 * Walks the parsed document each time, so it needs load to have set uiml.
	 */
	public Logic getLogic() {
		return uiml.getUimlHelper().getPeers().getPeersHelper().getLogics();
	}

	public VocabularyHelper getVocabularyHelper() {
		return vocabularyHelper;
	}

	public void setVocabularyHelper(VocabularyHelper vocabularyHelper) {
		this.vocabularyHelper = vocabularyHelper;
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
