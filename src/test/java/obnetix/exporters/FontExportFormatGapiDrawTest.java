/*
 * Renders "AB" directly through FontExportFormatGapiDraw and checks the layout arithmetic, the
 * exact set of colors in the result, and the white marker pixels in row 0. It uses a fixed Dialog
 * 20 font and distinct blue, magenta and green colors, so every pixel can be assigned to one role.
 */
package obnetix.exporters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import obnetix.RenderSpecifics;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * The render rules of FontExportFormat.renderBitmapFont in the GapiDraw layout.
 */
public class FontExportFormatGapiDrawTest {

    /**
     * The marker color the format writes into row 0 above each glyph.
     */
    private static final int WHITE = Color.WHITE.getRGB();
    private static final Font FONT = new Font(Font.DIALOG, Font.PLAIN, 20);

    private RenderSpecifics specs(boolean antiAliasing) {
        RenderSpecifics specs = new RenderSpecifics();
        specs.setFont(FONT);
        specs.setFontColor(Color.BLUE);
        specs.setBackgroundColor(new Color(255, 0, 255));
        specs.setAntialiasingColor(Color.GREEN);
        specs.setAntiAliasing(antiAliasing);
        return specs;
    }

    private Set<Integer> colors(BufferedImage img) {
        Set<Integer> colors = new HashSet<Integer>();
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++)
                colors.add(img.getRGB(x, y));
        return colors;
    }

    @Test
    public void sizeBackgroundGlyphsAndMarkers() {
        RenderSpecifics specs = specs(false);
        BufferedImage img = new FontExportFormatGapiDraw().renderBitmapFont(specs, "AB");

        // Metrics come from a compatible image's Graphics with the same font, so the expected
        // sizes are computed independently of the exporter.
        FontMetrics fm = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
                .getDefaultConfiguration().createCompatibleImage(1, 1).getGraphics().getFontMetrics(FONT);
        // The width is the text width plus a 5-pixel leading gap plus 5 per glyph; if "AB"
        // measured 26, that gives 26 + 5 + 10 = 41. The height is the font height plus 6.
        assertEquals(fm.stringWidth("AB") + 5 + 2 * 5, img.getWidth());
        assertEquals(fm.getHeight() + 6, img.getHeight());

        int background = specs.getBackgroundColor().getRGB();
        Set<Integer> expected = new HashSet<Integer>();
        expected.add(background);
        expected.add(Color.BLUE.getRGB());
        expected.add(WHITE);
        // With antialiasing off, exactly three colors appear: background, the blue glyphs and the
        // white markers.
        assertEquals(expected, colors(img));

        // the leading gap and the bottom margin are background, the marker row starts at the first glyph
        assertEquals(background, img.getRGB(0, 0));
        assertEquals(background, img.getRGB(4, 0));
        assertEquals(WHITE, img.getRGB(5, 0));
        assertEquals(background, img.getRGB(img.getWidth() / 2, img.getHeight() - 1));
        // the second glyph gets its own marker after a 5 pixel gap
        int second = 5 + fm.stringWidth("A") + 5;
        // The second marker sits at x = 5 + the width of "A" + 5; an "A" 13 pixels wide would put
        // it at 23, with background at 22.
        assertEquals(background, img.getRGB(second - 1, 0));
        assertEquals(WHITE, img.getRGB(second, 0));
    }

    @Test
    public void antialiasingBlendsEdgesAndResolvesItsColorToBackground() {
        RenderSpecifics specs = specs(true);
        Set<Integer> colors = colors(new FontExportFormatGapiDraw().renderBitmapFont(specs, "AB"));

        // The exact antialiasing green never survives, because pixels left in that color are
        // turned into background.
        assertFalse(colors.contains(Color.GREEN.getRGB()));
        assertTrue(colors.contains(specs.getBackgroundColor().getRGB()));
        assertTrue(colors.contains(Color.BLUE.getRGB()));
        // edges blend blue toward green: no red, some green
        boolean blended = false;
        for (int rgb : colors) {
            Color c = new Color(rgb);
            // Blending blue (0,0,255) toward green (0,255,0) keeps red at 0 and gives a green
            // strictly between 0 and 255 while blue stays above 0.
            blended |= c.getRed() == 0 && c.getGreen() > 0 && c.getGreen() < 255 && c.getBlue() > 0;
        }
        assertTrue(blended);
    }
}
