// A small replacement for the EditCodeView library's listener, because no registry serves it.
package com.bigbangbutton.editcodeview;

/**
 * Told the code typed into an EditCodeView each time it changes.
 */
public interface EditCodeListener {

    void onCodeChanged(String code);
}
