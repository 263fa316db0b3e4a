package dorvonex.Library;

import javax.swing.ImageIcon;

/**
 * Our extended itemData for combo boxes.
 *
 */
public class MyComboBoxItemData
{
	protected String		_strName;
	protected Object		_data;
	protected String		_strImageFilename = "us.gif";

	/*
	 * Override toString so we can just deal with the human-
	 * readable keys
	 */	
	public String toString()
	{
		return _strName;
	}
	
	/*
	 * We can also get the object we really care about...
	 */
	public Object getData()
	{
		return _data;
	}

	/*
	 * Get the image.
	 */
	public ImageIcon getImage()
	{
		if (_strImageFilename == null)
			return null;
		else
			return new ImageIcon(_strImageFilename);
	}
	
	
	
		MyComboBoxItemData(String strName, Object data)
		{
			_strName = strName;
			_data = data;
		}
		
		MyComboBoxItemData(String strName, Object data, String strImageFilename)
		{
			this(strName, data);
			_strImageFilename = strImageFilename;
		}
		
}
