/*
 * Paints a tool tip as several lines instead of BasicToolTipUI's single line. getLines splits the
 * tip text at line breaks. paint draws each line one font height below the previous one, and
 * getPreferredSize sizes the tip from the widest line and the line count, so both use the same
 * split.
 */
package org.mindswap.component;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicToolTipUI;

/**
 * Paints a tool tip's text one line per line break, each line below the last.
 */
public class MultiLineToolTipUI extends BasicToolTipUI {

	private static String[] getLines(JComponent theTip) {
		String aText = ((JToolTip) theTip).getTipText();
		// Null text gives one empty line. The -1 limit keeps trailing empty strings, so "a\n" is
		// two lines.
		return (aText == null ? "" : aText).split("\n", -1);
	}

	public void paint(Graphics theGraphics, JComponent theTip) {
		FontMetrics aMetrics = theGraphics.getFontMetrics(theTip.getFont());
		Insets aInsets = theTip.getInsets();
		String[] aLines = getLines(theTip);
		theGraphics.setColor(theTip.getForeground());
		for (int i = 0; i < aLines.length; i++) {
			// The first baseline is at the top inset plus ascent. With ascent 12, height 15 and
			// top inset 2, lines land at y=14, 29, 44.
			theGraphics.drawString(aLines[i], aInsets.left + 3, aInsets.top + aMetrics.getAscent() + i * aMetrics.getHeight());
		}
	}

	public Dimension getPreferredSize(JComponent theTip) {
		FontMetrics aMetrics = theTip.getFontMetrics(theTip.getFont());
		Insets aInsets = theTip.getInsets();
		String[] aLines = getLines(theTip);
		int aWidth = 0;
		for (int i = 0; i < aLines.length; i++) {
			aWidth = Math.max(aWidth, aMetrics.stringWidth(aLines[i]));
		}
		// The extra 6 gives 3 pixels on each side, matching the left offset of 3 used in paint.
		return new Dimension(aInsets.left + aInsets.right + aWidth + 6, aInsets.top + aInsets.bottom + aLines.length * aMetrics.getHeight());
	}
}
