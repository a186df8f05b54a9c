// Stand-in for a library type under the shrunk name b.p.a.D, whose l() StringHelper.appendLabel
// appends; its caller hands an instance in, so the bare abstract type is all the app needs.
package b.p.a;

public abstract class D {

    public abstract String l();
}
