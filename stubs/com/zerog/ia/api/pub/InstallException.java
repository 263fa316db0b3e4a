// Stand-in for the installer runtime's public API (not part of this project): the failure of a custom action.
package com.zerog.ia.api.pub;

public class InstallException extends Exception
{
}
