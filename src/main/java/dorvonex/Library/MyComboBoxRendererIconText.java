package dorvonex.Library;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class MyComboBoxRendererIconText extends JLabel implements ListCellRenderer
{
	
	private int		_iEdge = 0;
	
	/*
	 * set icon or text. We cant set both until we know the name AND image for the object.
	 */
	public MyComboBoxRendererIconText (int iHTextPosition) {
		this(iHTextPosition,0);
	}
	
	/*
	 * If edge>0 and the text leads the icon, the gap between text and icon is set to
	 * iEdge minus the current font's string width. Iffy for localization.
	 */
		public MyComboBoxRendererIconText (int iHTextPosition,int iEdge)
		{
			// When false we get default Java blending
			setOpaque(true);			

			// Left-align the object's text/icon pairing
			setHorizontalAlignment(LEFT);
		
			// Center on center of list element height
			setVerticalAlignment(CENTER);		
			setHorizontalTextPosition(iHTextPosition);
			
			_iEdge = iEdge;
		}
		
	/*
	 * Renders an item's text and, if present, its icon.
	 */
		public Component getListCellRendererComponent(JList list, Object value,
		                                  int index, boolean isSelected,
				                          boolean cellHasFocus)
		{
			// make list colors be seen through our MyComboBoxRendererIconText object
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
	
				// we use the same font as the list
			setFont(list.getFont());
		    
			// we just set text here because image should always show. However, image may be null.
			setText(value.toString());

			ImageIcon smallThumb = ((MyComboBoxItemData)value).getImage();
			if (smallThumb != null)
				setIcon(smallThumb);
			
			// if text leads the image, arrange spacing from the text width.
			if (_iEdge > 0)
			{
				if ( getHorizontalTextPosition() == LEADING)
				{
					Graphics g = getGraphics();
					if ( g != null)
					{
						FontMetrics f = g.getFontMetrics();
						int iWidth = f.stringWidth(value.toString());
						if ( _iEdge > iWidth)
						{
							setIconTextGap(_iEdge-iWidth);
						}
					}
				}
			}
			
	    return this;
	}
}
