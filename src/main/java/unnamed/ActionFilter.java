package unnamed;

/** ActionFilter: the name some designer files give to {@link ObjectFilter}. */
public interface ActionFilter extends ObjectFilter {
}
