package com.selnorel.sync.android.client.impl;

import java.util.LinkedList;

import name.fraser.neil.plaintext.diff_match_patch;

public class PatcherImpl implements Patcher {

	public String applyPatch(String original, String patchDelta) {

		diff_match_patch diffMatchPatch = new diff_match_patch();

        // diff_match_patch rejects malformed patch text with an IllegalArgumentException.
        LinkedList<diff_match_patch.Patch> listOfPatches = (LinkedList<diff_match_patch.Patch>) diffMatchPatch.patch_fromText(patchDelta);

        // Index 0 holds the patched text, index 1 a flag for each patch. A patch whose context is
        // not found in original is left out of the text, so the result is then null.
        Object[] applied = diffMatchPatch.patch_apply(listOfPatches, original);
        for (boolean patchApplied : (boolean[]) applied[1]) {
            if (!patchApplied) {
                return null;
            }
        }
        return (String) applied[0];
	}
}
