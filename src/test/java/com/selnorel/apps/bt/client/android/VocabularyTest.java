/*
 * Parses the shipped android2_2_commonize raw resource with UimlParser and checks every
 * presentation class and logic component in it against the runtime through reflection. A
 * Vocabulary built with the same name supplies the VocabularyHelper, whose lookups must agree with
 * the parsed entries. Classes are loaded with Class.forName, and argument types come from
 * ReflectionParamTools. An entry that names a missing class, constructor or method therefore fails
 * with an assertion or a reflection exception.
 */
package com.selnorel.apps.bt.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selnorel.infodelivery.client.android.renderer.ReflectionParamTools;
import com.selnorel.infodelivery.client.android.vocabulary.Vocabulary;
import com.selnorel.infodelivery.client.uiml.model.DClass;
import com.selnorel.infodelivery.client.uiml.model.DComponent;
import com.selnorel.infodelivery.client.uiml.model.DMethod;
import com.selnorel.infodelivery.client.uiml.model.DProperty;
import com.selnorel.infodelivery.client.uiml.model.Uiml;
import com.selnorel.infodelivery.client.uiml.model.helper.VocabularyHelper;
import com.selnorel.infodelivery.client.uiml.xmlparser.UimlParser;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Every entry of the shipped vocabulary must match the code: the class exists, RenderView can
 * build it with the activity, and each property and method is found by reflection with the
 * declared parameter types.
 */
@RunWith(RobolectricTestRunner.class)
public class VocabularyTest {

	@Test
	public void everyEntryMatchesTheCode() throws Exception {
		Activity activity = AppHost.launch().get();
		Vocabulary vocabulary = new Vocabulary(activity, "android2_2_commonize");
		VocabularyHelper helper = vocabulary.getVocabularyHelper();
		// getIdentifier returns 0 when no raw resource has that name, and openRawResource then
		// throws.
		int raw = activity.getResources().getIdentifier("android2_2_commonize", "raw", activity.getPackageName());
		Uiml uiml = (Uiml) new UimlParser(activity.getResources().openRawResource(raw), activity).parse();

		for (DClass dClass : uiml.getUimlHelper().getPeers().getPeersHelper().getPresentations().getDClass()) {
			// The helper's class mapping must equal the parsed mapsTo, and the class id is the
			// assertion message.
			assertEquals(dClass.getId(), dClass.getMapsTo(), helper.mapsOnCls(dClass.getId()));
			Class<?> widget = Class.forName(dClass.getMapsTo());
			// Tab is exempt. Every other widget needs a public one-argument constructor whose
			// parameter type accepts the activity, such as View(Context).
			boolean built = dClass.getId().equals("Tab");
			for (Constructor<?> c : widget.getConstructors())
				built |= c.getParameterTypes().length == 1 && c.getParameterTypes()[0].isInstance(activity);
			assertTrue(dClass.getId(), built);
			for (DProperty p : dClass.getDProperty()) {
				String what = dClass.getId() + "." + p.getId() + " " + p.getMapsType();
				assertEquals(what, p.getMapsTo(), helper.getDProperty(p.getId(), dClass.getId(), p.getMapsType()).getMapsTo());
				Class<?>[] types = ReflectionParamTools.getArgumentTypes(activity, p);
				// A setMethod property takes exactly one argument and any other mapsType takes
				// none.
				assertEquals(what, p.getMapsType().equals("setMethod") ? 1 : 0, types.length);
				// getMethod throws NoSuchMethodException when the widget has no public method with
				// that name and those types.
				widget.getMethod(p.getMapsTo(), types);
			}
		}
		for (DComponent component : vocabulary.getLogic().getDComponent()) {
			Class<?> logic = Class.forName(component.getMapsTo());
			for (DMethod m : component.getdComponentHelper().getDMethods()) {
				String what = component.getId() + "." + m.getId();
				// assertSame requires the helper to return the very DMethod object of the
				// vocabulary's logic, not an equal copy.
				assertSame(what, m, helper.getDMethod(m.getId(), component.getId()));
				Method method = logic.getMethod(m.getMapsTo(), ReflectionParamTools.getArgumentTypes(activity, m));
				// A method returns a value exactly when its declaration has a return type.
				assertEquals(what, method.getReturnType() != void.class, m.getReturnType() != null);
			}
		}
	}
}
