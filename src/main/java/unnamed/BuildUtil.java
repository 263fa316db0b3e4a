package unnamed;

/** The build helpers (BuildUtils) under the name the installer writers use. */
public class BuildUtil extends BuildUtils
{
}
