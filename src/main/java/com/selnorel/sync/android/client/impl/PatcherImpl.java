package com.selnorel.sync.android.client.impl;

import java.util.LinkedList;

import name.fraser.neil.plaintext.diff_match_patch;

public class PatcherImpl implements Patcher {

	public String applyPatch(String original, String patchDelta) {

		diff_match_patch diffMatchPatch = new diff_match_patch();

        // diff_match_patch rejects malformed patch text with an IllegalArgumentException.
        LinkedList<diff_match_patch.Patch> listOfPatches = (LinkedList<diff_match_patch.Patch>) diffMatchPatch.patch_fromText(patchDelta);

        // Index 0 holds the patched text. The per-patch success flags at index 1 are not examined.
        String newString = (String)diffMatchPatch.patch_apply(listOfPatches, original)[0];

		
		return newString;
	}
}
