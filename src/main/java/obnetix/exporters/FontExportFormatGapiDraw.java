package obnetix.exporters;

import obnetix.RenderSpecifics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public class FontExportFormatGapiDraw extends FontExportFormat {

	public FontExportFormatGapiDraw() {
		// Default background is magenta (255, 0, 255).
		super("GapiDraw", Color.MAGENTA);
		defaultBitmapString = " !\"#$%&'()*+,-./0123456789:;<=>?@ ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~_";
	}
	
    /**
     * This method is meant to tell the bitmap rendering how many pixels are necessary for this font type
     * @param currentFont the font to use for renderering in this bitmap font rendition.
     * @param currentBitmapString is the text to be rendered based on the font
     */
	protected void calculateBitmapSize(Font currentFont, String currentBitmapString) {
    	BufferedImage fontImg = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
    		.getDefaultConfiguration().createCompatibleImage(picWidth, picHeight, BufferedImage.OPAQUE);
        Graphics2D gfx = (Graphics2D) fontImg.getGraphics();
        gfx.setFont(currentFont);

        // x and y offset needs to be set first
        picXOffset = 5;
        picYOffset = 3;
        
    	// Width is the text width plus one leading gap plus one gap per character, e.g. 10 chars
    	// of width 80: 80 + 5 + 10*5 = 135.
    	picWidth = gfx.getFontMetrics().stringWidth(currentBitmapString) + picXOffset + currentBitmapString.length()*picXOffset;
    	// Height is the line height plus a 3 pixel margin above and below.
    	picHeight = gfx.getFontMetrics().getHeight() + (picYOffset*2);
	}
	
	/**
	 * Draw all the font onto the image
	 */
	protected BufferedImage renderBitmapFontSpecific(Graphics2D gfx, BufferedImage fontImg, RenderSpecifics renderSpecs, String theCharacters) {
        int previousWidth = picXOffset;
        for (int index = 0; index < theCharacters.length(); index++) {
            Rectangle2D pos = gfx.getFontMetrics().getStringBounds(theCharacters.substring(index, index+1), gfx);

            gfx.setColor(renderSpecs.getFontColor());
            // Bounds y is minus the ascent, so the baseline lands at ascent + 3 and every glyph's
            // top starts at row 3.
            gfx.drawString(theCharacters.substring(index, index+1), previousWidth, picYOffset + (int)pos.getY()*-1);
            // The compound assignment truncates to int at each step, and a 5 pixel gap follows
            // each glyph.
            previousWidth += pos.getWidth() + picXOffset;
        }
        return fontImg;
	}
	
	/**
	 * Draws a white marker line in the top row above each character.
	 */
	protected BufferedImage renderBitmapOverlaySpecific(Graphics2D gfx, BufferedImage fontImg, RenderSpecifics renderSpecs, String theCharacters) {
		int previousWidth = picXOffset;
		for (int index = 0; index < theCharacters.length(); index++) {
			Rectangle2D pos = gfx.getFontMetrics().getStringBounds(theCharacters.substring(index, index+1), gfx);
			
			// Antialiasing is turned off so the marker is solid white with no blended pixels.
			gfx.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			gfx.setColor(Color.WHITE);
			// Row 0 lies in the top margin, so the marker never overlaps a glyph. It spans from
			// the glyph's left edge by its advance width.
			gfx.drawLine(previousWidth, 0, previousWidth+gfx.getFontMetrics().stringWidth(theCharacters.substring(index, index+1)), 0);
			previousWidth += pos.getWidth() + picXOffset;
		}
        return fontImg;
	}
}
