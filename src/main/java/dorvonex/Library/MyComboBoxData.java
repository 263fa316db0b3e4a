package dorvonex.Library;

import javax.swing.JComboBox;

/**
 * Our extended JComboBox class, using our glorious data class.
 */
public class MyComboBoxData extends JComboBox
{
	/*
	 * Here we just override the add method, but with the version we want. However, 
	 * JComboBox seems built so that we just call the inherited method :)
	 */	
	public void addItem(String strName, Object data)
	{
		addItem(strName, data, null);
	}
	
	public void addItem(String strName, Object data, String strImageFilename)
	{
		MyComboBoxItemData item = new MyComboBoxItemData(strName, data, strImageFilename);
		addItem(item);
	}

	public void addItemSorted(String strName, Object data)
	{
		addItemSorted(strName, data, null);
	}

	public void addItemSorted(String strName, Object data, String strImageFilename)
	{
		MyComboBoxItemData item = new MyComboBoxItemData(strName, data, strImageFilename);
		for (int i=0; i<getItemCount(); i++)
		{
			String cmp = getItemAt(i).toString();
			if (strName.compareTo(cmp) < 0) {
				insertItemAt(item, i);
				return;
			}
		}
		
		// Not found - append it
		addItem(item);
	}

	
	/*
	 * Use setSelectedData() and getSelectedData() to deal with the client's 
	 * data. 
	 */	
	public void setSelectedData(Object data)
	{
		for (int i=0; i<getItemCount(); i++)
		{
			Object dataMe = ((MyComboBoxItemData)getItemAt(i)).getData();
			if (data.equals(dataMe))
			{
				setSelectedIndex(i);
				return;
			}
		}
	}
	
	public Object getSelectedData()
	{
		return ((MyComboBoxItemData)getSelectedItem()).getData();
	}
	
}
