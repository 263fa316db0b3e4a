/*
 * Groups a descriptor array with four public integer fields and no behavior.
 */
package dorvonex.Library;

class FormatDescriptorList
{
	public FormatDescriptor [] fd;
	public int dscCount;
	public int findex;
	public int charsToExtract;
	public int fSpecifier;
}
