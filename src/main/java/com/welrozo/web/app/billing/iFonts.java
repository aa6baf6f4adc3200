/*
 * Holds shared Helvetica font constants for building PDF content with the com.lowagie text
 * library; because they are static shared instances, changing one through a Font setter affects
 * every user.
 */
package com.welrozo.web.app.billing;

import java.awt.Color;
import com.lowagie.text.Font;

public  class  iFonts {
		public static final Font fontNormal = new Font(Font.HELVETICA, 10,Font.NORMAL);
		public static final   Font fontBig = new Font(Font.HELVETICA, 18,Font.BOLD);
		public static final   Font fontBlue = new Font(Font.HELVETICA, 15,Font.NORMAL,Color.BLUE);
		public static final   Font fontBOLD = new Font(Font.HELVETICA, 10,Font.BOLD);  
		/**
		 * Same face, size and style as fontBOLD, but a separate object.
		 */
		public static final  Font smallBoldFont = new Font(Font.HELVETICA, 10, Font.BOLD);
		public static final  Font smallBoldFontNormal = new Font(Font.HELVETICA, 7, Font.BOLD);
		public static final  Font smallNormalFont = new Font(Font.HELVETICA, 9, Font.NORMAL);
		public static final  Font smallNormal8Font = new Font(Font.HELVETICA, 8, Font.NORMAL);
		public static final  Font smallBlueFont = new Font(Font.HELVETICA, 10, Font.NORMAL,Color.BLUE);
}
