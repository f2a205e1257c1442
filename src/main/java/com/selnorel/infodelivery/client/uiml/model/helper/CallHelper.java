package com.selnorel.infodelivery.client.uiml.model.helper;

import android.app.Activity;
import android.view.View;

import com.selnorel.infodelivery.client.android.renderer.util.RenderUtils;
import com.selnorel.infodelivery.client.android.vocabulary.Vocabulary;
import com.selnorel.infodelivery.client.uiml.model.Call;
import com.selnorel.infodelivery.client.uiml.model.Part;
import com.selnorel.infodelivery.client.uiml.model.Uiml;

/**
 * Methods are called locally, typically from within Run. Html and java methods
 * are supported at the moment. The target of the DOM call is defined by two
 * references ComponentId and MethodId.
 */
public class CallHelper extends Helper {

    private Call call;

    /**
     * {@inheritDoc} Constructor
     *
     * @param call     Calls are local call to method of special targets(client, server
     *                 ...).
     * @param activity
     */
    public CallHelper(Call call, Activity activity) {
        super(activity);
        this.call = call;
    }

    /**
     * executes the call
     *
     * @param invoker  will be null if param calls are executed as there is no
     *                 invoker.
     * @param subTree
     * @param voc
     * @return call result of the executed call
     */
    public Object execute(View invoker, Part subTree, Vocabulary voc, Uiml uimlDocument) {
        Object obj = null;
        try {
            // One slot per declared param, in declaration order. A call with no params gets an
            // empty array.
            Object[] objects = new Object[call.getParam().size()];
            // A null invoker or subTree means the call came from a param or an import. Each slot
            // then takes the first content entry of its param.
            if (invoker == null || subTree == null) {
                // this code is executed by params
                try {
                    // will be executed by params for call's which are part of
                    // other's notations (eg. inside set{..param...})
                    // Additionally for imported Calls:
                    for (int i = 0; i < objects.length; i++) {
                        // Only one content Part will exist, as Params cant hold
                        // lists of objects.
                        objects[i] = call.getParam().get(i).getContent().get(0);
                    }
                    return RenderUtils.applyLogicWithGivenObjectArray(activity,
                            call.getComponentId(), call.getMethodId(), objects,
                            voc, uimlDocument, invoker);
                } catch (Exception e) {
                    // A failure in this block is only printed, and the call is then made once
                    // with the helper-evaluated params below.
                    e.printStackTrace();
                }
            }
            // params are evaluated through their helpers and the call is applied
            for (int i = 0; i < call.getParam().size(); i++) {
                // Slot i always receives the result of param i's own helper, evaluated with the
                // same invoker, subTree and voc.
                objects[i] = call.getParam().get(i).getParamHelper()
                        .execute(invoker, subTree, voc);
            }
            obj = RenderUtils.applyLogicWithGivenObjectArray(activity,
                    call.getComponentId(), call.getMethodId(), objects, voc,
                    uimlDocument, invoker);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Null if no logic was applied, or if a caught exception occurred before any assignment.
        return obj;
    }

}
