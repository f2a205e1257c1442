/*
 * Stand-in for the diff-match-patch jar under this package name, which no registry serves. It
 * hands all work on to the served com.sksamuel.diff:diff, the same algorithm under another
 * package; its nested Patch type is reached as diff_match_patch.Patch.
 */
package name.fraser.neil.plaintext;

import com.sksamuel.diffpatch.DiffMatchPatch;

public class diff_match_patch extends DiffMatchPatch {
}
