package RegularExpression;

import java.util.Vector;

//Represents a State in the NFA

class NFANode
{
   public boolean finalState;       //Implies this is a final state of the NFA

   /**
    * clone() maps each target by its nodeNumber, so targets must lie in the same NFA.
    */
   public Vector branches;     //Vector of NFATransitions

   //Index of this NFANode in the NFA, set when node numbers are assigned
   public int nodeNumber;



   public NFANode(boolean isFinalState)
   {
      finalState = isFinalState;

      branches = new Vector();
   }
}
