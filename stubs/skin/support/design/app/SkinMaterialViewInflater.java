// Stand-in for the skin-support library's SkinMaterialViewInflater: a plain stand-in; no views are re-skinned.
package skin.support.design.app;

public class SkinMaterialViewInflater {
}
