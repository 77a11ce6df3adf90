package obnetix.exporters;

import obnetix.RenderSpecifics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.PixelGrabber;

/**
 * Base for export formats. Subclasses set the image size and draw the glyphs and overlay, and this
 * class handles the background and antialiasing cleanup.
 */
public abstract class FontExportFormat {

	/**
	 * a unique type name for this export format type that identifies it in lists 
	 * and should be unique
	 */
	protected String name;
	
	/**
	 * this determines what chars are being rendered when this format is 
	 * chosen
	 */
	protected String defaultBitmapString;
	
	/**
	 * Default background color of this export format
	 */
	protected Color  defaultBackgroundColor;
	
	/**
	 * size of the resulting bitmap font
	 */
	protected int    picWidth, picHeight;
	
	/**
	 * width and height offsets
	 */
	protected int    picXOffset, picYOffset;
	
	/**
	 * Creates a new FontExportFormat with a name that identifies this format
	 * and is unique.
	 * Also sets the default backgroundcolor that is focused when this type of 
	 * font gets rendered.
	 * 
	 * @param name To identify this format and unique in lists.
	 * @param defaultBackgroundColor the backgroundcolor to set as default.
	 */
	protected FontExportFormat(String name, Color defaultBackgroundColor) {
		this.name = name;
		this.defaultBackgroundColor = defaultBackgroundColor;
		
		// Starts at 1x1 because a subclass may create an image at the current size before
		// measuring, and a zero size would be rejected.
		picWidth = picHeight = 1;
	}

	/**
	 * identifies this export format by returning its name.
	 */
	public String toString() {
		return name;
	}
	
	/**
	 * Gets the name of this FontExportFormat
	 * 
	 * @return the name that identifies this format
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name of this FontExportFormat that identifies it.
	 * It is encouraged to choose a unique name for this, most preferable by
	 * some naming shema.
	 * 
	 * @param name the new name that identifies this fontExportFormat.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getDefaultBitmapString() {
		return defaultBitmapString;
	}

	public void setDefaultBitmapString(String defaultBitmapString) {
		this.defaultBitmapString = defaultBitmapString;
	}

	public Color getDefaultBackgroundColor() {
		return defaultBackgroundColor;
	}

	public void setDefaultBackgroundColor(Color defaultBackgroundColor) {
		this.defaultBackgroundColor = defaultBackgroundColor;
	}
	
    /**
     * Gets implemented by the specific implementations of FontExportFormats
     */
    protected abstract BufferedImage renderBitmapFontSpecific(Graphics2D gfx, BufferedImage fontImg, RenderSpecifics renderSpecs, String theCharacters);
    
    /**
     * Draws overlays specifically for the concrete font type, has to be implemented by the subclasses.
     * All other values to the graphics2D like rendering hints and color have to be reset by the subclasses themselves.
     */
    protected abstract BufferedImage renderBitmapOverlaySpecific(Graphics2D gfx, BufferedImage fontImg, RenderSpecifics renderSpecs, String theCharacters);
    
    /**
     * Will be implemented by the subclasses. Has to set member picWidth and picHeight.
     * @param currentFont the font to use for renderering in this bitmap font rendition.
     * @param currentBitmapString is the text to be rendered based on the font
     */
    protected abstract void calculateBitmapSize(Font currentFont, String currentBitmapString);
    
    /**
     * Renders the bitmap font and gives it back
     */
    public BufferedImage renderBitmapFont(RenderSpecifics renderSpecs, String theCharacters) {
        // Must run first: picWidth and picHeight used below are set by this call.
        calculateBitmapSize(renderSpecs.getFont(), theCharacters);
        
    	BufferedImage fontImg = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
				.getDefaultConfiguration().createCompatibleImage(picWidth, picHeight, BufferedImage.BITMASK);
		Graphics2D gfx = (Graphics2D) fontImg.getGraphics();
        gfx.setFont(renderSpecs.getFont());
        
		// With antialiasing, the image is first filled with the antialiasing color. Pixels still
		// exactly that color after drawing are untouched background and get swapped for the real
		// background below. Blended edge pixels keep their mixed color.
		if(renderSpecs.isAntiAliasing()) {
            gfx.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            gfx.setColor(renderSpecs.getAntialiasingColor());
        }
        else gfx.setColor(renderSpecs.getBackgroundColor());
        gfx.fillRect(0, 0, picWidth, picHeight);
        
        // render bitmap font stuff
        BufferedImage theFontImage = renderBitmapFontSpecific(gfx, fontImg, renderSpecs, theCharacters);
        
        // resolve antialiasing color
        if (renderSpecs.isAntiAliasing()) {
        	int[] pixels = new int[picWidth*picHeight]; 
            PixelGrabber pG = new PixelGrabber(fontImg, 0, 0, picWidth, picHeight, pixels, 0, picWidth);
            try {
            	pG.grabPixels();
            }
            catch(Exception ex) {
            	System.out.println(ex);
            }
            
            ColorModel cms = pG.getColorModel();	
            for (int i = 0; i < picWidth*picHeight; i++) {
                // Only exact RGB matches are replaced, one pixel at a time.
                if(cms.getRGB(pixels[i]) == renderSpecs.getAntialiasingColor().getRGB()) {	
                	gfx.setColor(renderSpecs.getBackgroundColor());
                	// Index to coordinates: with picWidth 100, i = 250 gives x 50, y 2.
                	gfx.fillRect(i%picWidth, i/picWidth, 1, 1);
                }
        	}
        }
        
        // render overlay stuff
        theFontImage = renderBitmapOverlaySpecific(gfx, fontImg, renderSpecs, theCharacters);
        
        gfx.dispose();
        
        // The result is copied into an opaque image, so the returned image has no transparency.
        BufferedImage finalImg = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
				.getDefaultConfiguration().createCompatibleImage(picWidth, picHeight, BufferedImage.OPAQUE);
        Graphics2D finalGfx = (Graphics2D)finalImg.getGraphics();
        finalGfx.drawImage(theFontImage, 0, 0, null);
        
        finalGfx.dispose();
        
        return finalImg;
    }
}
