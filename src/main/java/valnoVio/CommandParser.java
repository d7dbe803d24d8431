package valnoVio;

import java.util.LinkedList;
import java.util.List;

/**
 * Parses a vi command string into a repeat counter, the operation and its modifier.
 */
public class CommandParser {
	public boolean _useCounter;
	public int _counter;
	public String _operation;
	public String _modifier;
	
	// All commands that accept only one letter need to be included in this list!
	private String[] specialCommands = {"r", "dt", "dT", "df", "dF",
										"yt", "yT", "yf", "yF",
										"ct", "cT", "cf", "cF",
										"t", "f", "T", "F",
										"m", "Z", "%", "'"};
	
	// Every command that accepts additional modifiers has to be included in this list!
	private String[] commands = {"d", "D", "dd",
								 "c", "S", "cc", "C",
								 "y", "Y", "yy",
								 "i", "I", "a", "A",
								 "o", "O", "s", 
								 "v", "V", 
								 "<CD>", "<CU>", "<CL>", "<CR>",
								 "<PD>", "<PU>", "<SD>", "<SU>",
								 "h", "j", "k", "l",
								 "H", "L", "M",
								 "0", "^", "$",
								 "w", "b", "e", "E",
								 "gg", "G", "*", "#",
								 "J",
								 "<<", ">>",
								 "~",
								 "x", "X", "p", "P", "n", "N",
								 ";", ",", ".",
								 "u", "<REDO>",
								 " ", ViVerifyKeyListener.ENTER_STRING};
	
	private String[] modifiers = {"0", "^", "$",
   								  "w", "b", "e", "d", "E",
   								  "t", "T", "f", "F",
   								  "h", "j", "k", "l",
   								  ";", ",",
   								  "<CU>", "<CD>", "/"};
	
	/**
	 * A command counts as valid when it starts with a special command, or when it is a prefix of
	 * some command followed by a modifier. Incomplete input such as "d" therefore passes, and so
	 * does an empty string.
	 */
	private boolean checkValidity(String command) {
		for (int i = 0; i < specialCommands.length; i++) {
			String verifyCommand = specialCommands[i];
			if (verifyCommand.length() <= command.length()) {
				if (verifyCommand.startsWith(command.substring(0, verifyCommand.length()))) {
					return true;
				}
			}
		}
		
		int cmdLength = command.length();
		
		for (int i = 0; i < commands.length; i++) {
			for (int j = 0; j < modifiers.length; j++) {
				String verifyCommand = commands[i]+modifiers[j];
				if (verifyCommand.length() >= cmdLength) {
					if (command.startsWith(verifyCommand.substring(0, cmdLength))) {
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Splits the string into alternating runs of digits and non-digits, e.g. "3d2w" gives ["3",
	 * "d", "2", "w"]. The string must not be empty, since charAt(0) is read first.
	 */
	private List splitString(String str) {
		List strList = new LinkedList();
		
		boolean mode = Character.isDigit(str.charAt(0));
        String part = "";
        
		for (int i = 0; i < str.length(); i++){
            if (mode && Character.isDigit(str.charAt(i))) {
            	part += str.charAt(i);
            } else if (!mode && !Character.isDigit(str.charAt(i))) {
            	part += str.charAt(i);
            } else {
            	strList.add(part);
            	part = "";
            	part += str.charAt(i);
            	mode = !mode;
            }
        }
		
		strList.add(part);
		
		return strList;
	}

	
	/**
	 * Non-digit runs are joined, and digit runs before the end multiply the counter, so "3d2w"
	 * gives "dw" with counter 6. A trailing number is kept only after a special command ("r5"),
	 * or when it is a lone 0; otherwise it is dropped.
	 */
	private String formatCommand(String command) {
		String result = "";
		List list = splitString(command);
		
		for (int i = 0; i < list.size(); i++){
			String part = (String)list.get(i);
			
			if (!Character.isDigit(part.charAt(0))) {
				result += part;
			} else {
				if (list.size()-1 == i) {
					// A trailing lone 0 is the line-start motion ("c0", "3d0"), not a count.
					if (part.equals("0")) {
						result += part;
					} else for (int j = 0; j < specialCommands.length; j++) {
						String verifyCommand = specialCommands[j];
						if (verifyCommand.length() <= result.length()) {
							if (verifyCommand.startsWith(result.substring(0, verifyCommand.length()))) {
								result += part;
							}
						}
					}
				} else {					
					// parseInt throws NumberFormatException for a run too large for an int.
					_counter *= Integer.parseInt(part);
					_useCounter = true;
				}
			}
			
		}
		
		return result;
	}
	
	/**
	 * Parse and format the command string
	 * @param command 
	 * @return  False if the command is not valid
	 */
	public boolean parse(String command) {
		_useCounter = false;
		_counter = 1;
		_operation = "";
		_modifier = "";
		
		// A lone "0" is a motion, not a count. Search and command-line input are passed on
		// unparsed.
		if (command.equals("0") || command.startsWith("/") || command.startsWith(":")) {
			_operation = command;
		} else {
			_operation = formatCommand(command);
			
			if (!checkValidity(_operation)) {
				return false;
			}
		}
		
		// The modifier is everything after the first character, so "dw" gives "w" and "d0" gives
		// "0".
		if (_operation.length() > 1) {
			_modifier = _operation.substring(1);
		}
		
		return true;
	}
	
	public String toString() {
		return "_useCounter: " + _useCounter + ", _counter: " + _counter + ", _operation: " + _operation + ", _modifier: " + _modifier;		
	}
}
