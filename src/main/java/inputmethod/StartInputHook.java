/*
 * Applies the EditorInfo package rewrite to calls named startInput.
 */
package inputmethod;

/* package */class StartInputHook extends StartInputOrWindowGainedFocusHook {

	@Override
	public String getMethodName() {
		return "startInput";
	}

}
