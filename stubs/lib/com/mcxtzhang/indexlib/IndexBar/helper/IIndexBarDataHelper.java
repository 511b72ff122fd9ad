// Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib), which no registry here serves: only the members this app calls.
package com.mcxtzhang.indexlib.IndexBar.helper;

/**
 * Type of the index-data helper (tags, sorting, index letters). The app only names the type, so no
 * member is declared; {@link com.mcxtzhang.indexlib.IndexBar.widget.IndexBar} files items itself.
 */
public interface IIndexBarDataHelper {
}
