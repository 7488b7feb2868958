// Stand-in for Luban's filter type (top.zibin.luban; Luban is not served here). Answers whether a
// path is to be compressed.
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
