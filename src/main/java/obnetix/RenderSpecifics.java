/*
 * Holds the settings one bitmap-font render uses: a Font, the glyph, background and antialiasing
 * colors, and the antialiasing flag, each read and replaced through its own getter and setter
 * pair. The setters store the given reference as is and check nothing, so a null, or a font color
 * equal to the antialiasing color, is accepted here.
 */
package obnetix;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;

/**
 * The settings a bitmap font is rendered with: font, colors and antialiasing. The defaults match
 * the choosers' starting state: the first listed font at size 12, antialiasing off.
 */
public class RenderSpecifics {

    /**
     * The default face is whatever font the local graphics environment lists first, so it differs
     * from machine to machine. Only its name is reused, always as a plain style at size 12.
     */
    private Font    font = new Font(GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts()[0]
                            .getFontName(), Font.PLAIN, 12);

    private Color   fontColor = Color.BLACK;

    private Color   backgroundColor = Color.WHITE;

    /**
     * Edges blend toward this color; pixels left in exactly this color become background, so it
     * must differ from the font color.
     */
    private Color   antialiasingColor = Color.GRAY;

    private boolean antiAliasing = false;

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Color getFontColor() {
        return fontColor;
    }

    public void setFontColor(Color fontColor) {
        this.fontColor = fontColor;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Color getAntialiasingColor() {
        return antialiasingColor;
    }

    public void setAntialiasingColor(Color antialiasingColor) {
        this.antialiasingColor = antialiasingColor;
    }

    public boolean isAntiAliasing() {
        return antiAliasing;
    }

    public void setAntiAliasing(boolean antiAliasing) {
        this.antiAliasing = antiAliasing;
    }
}
