/*
 * Parses a whole-document substitution once in the constructor. On execute it applies the
 * substitution line by line, then writes back only the span that differs.
 */
package valnoVio.commands;

import java.util.regex.Pattern;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;

import valnoVio.TextModificator;

/**
 * Runs a substitution "%s/search/replace/[g]" over every line of the
 * document: the first match of each line, or all of them with "g".
 */
public class ReplaceString extends Command {

	private Pattern _search;
	private String _replace;
	private boolean _global;

	/**
	 * @throws IllegalArgumentException
	 *             for a command that is not such a substitution
	 */
	public ReplaceString(String command) {
		// The limit -1 keeps trailing empty parts, so "%s/a/b/" gives four parts with an empty
		// flag and "%s/a/b" gives three.
		String[] parts = command.split("/", -1);
		if (!parts[0].equals("%s") || parts.length < 3 || parts.length > 4
				|| parts[1].length() == 0
				|| (parts.length == 4 && !parts[3].equals("") && !parts[3].equals("g")))
			throw new IllegalArgumentException(command);
		// The search part is a regular expression, and the replacement goes to replaceAll or
		// replaceFirst, where "$" and backslash keep their regex meaning.
		_search = Pattern.compile(parts[1]);
		_replace = parts[2];
		_global = parts.length == 4 && parts[3].equals("g");
	}

	public void execute() {
		IDocument document = TextModificator.getInstance().getDocument();
		String text = document.get();
		// Splitting on "\n" with -1 keeps empty and trailing lines, so joining with "\n" rebuilds
		// unchanged text exactly, and no match can span two lines.
		String[] lines = text.split("\n", -1);
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < lines.length; i++) {
			if (i > 0)
				result.append('\n');
			if (_global)
				result.append(_search.matcher(lines[i]).replaceAll(_replace));
			else
				result.append(_search.matcher(lines[i]).replaceFirst(_replace));
		}
		// only the changed part is replaced, so the whole substitution is one change
		String replaced = result.toString();
		// start counts the common prefix and end the common suffix, bounded so the two never
		// overlap; "cat hat" to "cut hat" gives start 1 and end 5, so one character is replaced.
		int start = 0;
		while (start < text.length() && start < replaced.length()
				&& text.charAt(start) == replaced.charAt(start))
			start++;
		int end = 0;
		while (end < text.length() - start && end < replaced.length() - start
				&& text.charAt(text.length() - 1 - end) == replaced.charAt(replaced.length() - 1 - end))
			end++;
		try {
			document.replace(start, text.length() - start - end,
					replaced.substring(start, replaced.length() - end));
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
}
