/*
 * Tool tip whose painting is handed to MultiLineToolTipUI, installed on construction.
 */
package org.mindswap.component;

import javax.swing.JToolTip;

public class MultiLineToolTip extends JToolTip {

    public MultiLineToolTip() {
        setUI(new MultiLineToolTipUI());
    }
}
