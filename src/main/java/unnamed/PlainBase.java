package unnamed;

/**
 * Subclass of BaseFragment that adds nothing and inherits all its behavior unchanged.
 */
public class PlainBase extends BaseFragment {
}
