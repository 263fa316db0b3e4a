package com.zerog.ia.designer.util;

import java.util.StringTokenizer;

/**
 * The parts of the name of a locale property: "&lt;Class&gt;.&lt;ReferenceID&gt;.&lt;property&gt;" with an
 * optional ".&lt;index&gt;" for an element of a list property. A name of another form (such as a
 * custom code property "_ia.&lt;name&gt;") has no reference id (null) and no index (-1).
 */
public class ExternalPropertySaverClosure {
    public String className = null;
    public String referenceId = null;
    public String propertyName = null;
    public int index = -1;
    private final ExternalPropertySaver owner;

    public ExternalPropertySaverClosure(ExternalPropertySaver owner, String key) {
        this(owner, key, false);
    }

    /**
     * With skipCustomCode a custom code property is not split at all.
     */
    public ExternalPropertySaverClosure(ExternalPropertySaver owner, String key, boolean skipCustomCode) {
        this.owner = owner;
        if (key == null || (skipCustomCode && key.startsWith(ExternalPropertySaver.CUSTOM_CODE_PROP_IDENTIFIER))) {
            return;
        }
        StringTokenizer st = new StringTokenizer(key, ".");
        int count = st.countTokens();
        if (count != 3 && count != 4) {
            return;
        }
        String cls = st.nextToken();
        String id = st.nextToken();
        String prop = st.nextToken();
        int idx = -1;
        if (count == 4) {
            try {
                idx = Integer.parseInt(st.nextToken());
            } catch (NumberFormatException e) {
                return;
            }
        }
        className = cls;
        referenceId = id;
        propertyName = prop;
        index = idx;
    }
}
