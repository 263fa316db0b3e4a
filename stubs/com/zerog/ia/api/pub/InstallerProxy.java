// Stand-in for the installer runtime's public API (not part of this project): what a custom action sees of the
// running installer at install time – its variables ($NAME$).
package com.zerog.ia.api.pub;

public interface InstallerProxy
{
	// the text with every $NAME$ replaced by the variable's value
	String substitute(String text);

	// the value of a text that may name installer variables ($NAME$), resolved
	String getValue(String text);
}
