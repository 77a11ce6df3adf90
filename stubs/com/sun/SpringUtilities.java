/*
 * Stand-in for the outside helper class com.sun.SpringUtilities, which no package registry serves.
 * Written for this project from its callers: only makeCompactGrid, which the GUI panels call.
 */
package com.sun;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.Spring;
import javax.swing.SpringLayout;

public class SpringUtilities {

    /**
     * Lays out the first rows*cols children of parent, which must use a SpringLayout, as a grid
     * filled row by row. Each column is as wide as its widest child and each row as tall as its
     * tallest; the grid starts at initialX, initialY with xPad and yPad between the cells, and the
     * parent is made just big enough to hold it.
     */
    public static void makeCompactGrid(Container parent, int rows, int cols, int initialX, int initialY,
            int xPad, int yPad) {
        // A parent without a SpringLayout fails here with a ClassCastException, whereas the public
        // class catches it, prints an error and returns. The cell sizes below also become fixed
        // constants rather than Springs.
        SpringLayout layout = (SpringLayout) parent.getLayout();

        int[] colWidths = new int[cols];
        int[] rowHeights = new int[rows];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                Dimension size = parent.getComponent(r * cols + c).getPreferredSize();
                colWidths[c] = Math.max(colWidths[c], size.width);
                rowHeights[r] = Math.max(rowHeights[r], size.height);
            }
        }

        int width = initialX;
        int y = initialY;
        for (int r = 0; r < rows; r++) {
            int x = initialX;
            for (int c = 0; c < cols; c++) {
                Component child = parent.getComponent(r * cols + c);
                SpringLayout.Constraints cons = layout.getConstraints(child);
                cons.setX(Spring.constant(x));
                cons.setY(Spring.constant(y));
                cons.setWidth(Spring.constant(colWidths[c]));
                cons.setHeight(Spring.constant(rowHeights[r]));
                x += colWidths[c] + xPad;
            }
            width = x;
            y += rowHeights[r] + yPad;
        }

        SpringLayout.Constraints parentCons = layout.getConstraints(parent);
        parentCons.setConstraint(SpringLayout.EAST, Spring.constant(width));
        parentCons.setConstraint(SpringLayout.SOUTH, Spring.constant(y));
    }
}
