package RegularExpression;

import java.util.Vector;

//Class for a non-deterministic finite automata, producable from regular expressions

class NFA implements Cloneable
{
   public int Q;           //Number of states in the NFA
   /**
    * Char 0 marks epsilon transitions, so input((char) 0) takes an epsilon step instead of
    * matching a NUL character.
    */
   static protected final char epsilon = (char) 0;


   //NOTE: Implicit here is the starting NFANode, hence, we don't need it
   //We implicitly define a starting NFANode as the NFANode with number 0



   //NFA variables
   protected boolean[] specialInAlphabet;   //Special characters '\u0100'..'\u0106' used in this NFA
   /**
    * Node 0 is always the start state; union, star and maybe insert their new start at index 0
    * to keep this.
    */
   private Vector nodes;                  //Vector of NFANodes

   private Vector finalStateNodes;        //Used to link new expressions
                                          //Basically a Vector holding all the pieces of the NFA
                                          //that still are not finished (no NFATransitions on them)




   //Simulation informationw

   private Vector currentNodes;

   /**
    * Set only by reset(); clone() renumbers on every call, since union and concat change node
    * positions.
    */
   private boolean nodeNumbersAssigned = false;





   //Constructor; the starting NFANodes must be a final state in itself, for q? and q* to work
   public NFA()
   {
      NFANode tempNode;

      Q = 1;

      tempNode = new NFANode(true);

      nodes = new Vector();
      nodes.add(tempNode);

      finalStateNodes = new Vector();
      finalStateNodes.add(tempNode);

      specialInAlphabet = new boolean[7];
   }



   //Assigns numbers to the NFANodes

   private void assignNodeNumbers()
   {
      int i;

      for (i=0; i<nodes.size(); i++)
         ((NFANode) nodes.get(i)).nodeNumber = i;
   }



   //Creates a copy of the NFA


   public Object clone()
   {
      // Transitions are copied by looking up outNode.nodeNumber in nodev, so the numbers must
      // match current positions.
      assignNodeNumbers();

      int i, j, max, max2;
      NFATransition ntx;
      NFANode oldnode, newnode;
      NFA tempNFA;
      Vector nodev = new Vector(), fsnodev = new Vector();


      //Copy nodes

      max = nodes.size();
      for (i=0; i<max; i++)
      {
         oldnode = (NFANode) nodes.get(i);

         newnode = new NFANode(oldnode.finalState);
         nodev.add(newnode);

         if (oldnode.finalState)
            fsnodev.add(newnode);
      }


      //Copy NFANode connections

      for (i=0; i<max; i++)
      {
         oldnode = (NFANode) nodes.get(i);
         newnode = (NFANode) nodev.get(i);

         max2 = oldnode.branches.size();
         for (j=0; j<max2; j++)
         {
            ntx = (NFATransition) oldnode.branches.get(j);
            newnode.branches.add(new NFATransition(ntx.inChar, (NFANode) nodev.get(ntx.outNode.nodeNumber)));
         }
      }


      // The fresh NFA's own start node is replaced by the copied nodes; currentNodes is not
      // copied.
      tempNFA = new NFA();
      tempNFA.Q = Q;
      tempNFA.nodes = nodev;
      tempNFA.finalStateNodes = fsnodev;

      System.arraycopy(specialInAlphabet, 0, tempNFA.specialInAlphabet, 0, specialInAlphabet.length);

      return tempNFA;
   }


   //Turns an NFA of Q states into an NFA of Q+1 states that recognises qa, for character a

   public void concat(char concatchar)
   {
      NFANode tempnfan, nfan;
      int i, max;


      //If the character is a special character (for possible items in the NFA alphabet), set it

      if (concatchar >= '\u0100' && concatchar <= '\u0106')
         specialInAlphabet[concatchar - 256] = true;


      //Each finalStates are final states themselves at present
      //Add a transition on character concatchar to a new state

      tempnfan = new NFANode(true);

      max = finalStateNodes.size();

      // Every open end gets an edge to the same new node; from a fresh NFA, concat('a') then
      // concat('b') gives Q = 3 with node 2 the only final state.
      for (i=0; i<max; i++)
      {
         nfan = (NFANode) finalStateNodes.get(i);
         nfan.branches.add(new NFATransition(concatchar, tempnfan));
         nfan.finalState = false;
      }

      Q++;


      //Add the new NFANode to the NFA

      nodes.add(tempnfan);


      //It is a string again, so the only Final State is the last NFANode

      finalStateNodes.clear();
      finalStateNodes.add(tempnfan);
   }



   //Concatenates an existing NFA to this NFA
   //NOTE: Possible to eliminate all the NFANodes with at least one input (non-epsilon) NFATransition
   //Removing them might defeat a purpose here: if we're concatting, we know which character will be after the NFA

   public void concat(NFA nfa2)
   {
      NFANode nsnode, nfan;
      int i, max;


      //Get the starting NFANode for the NFA(2) to be concatenated

      nsnode = (NFANode) nfa2.nodes.get(0);


      //Concatenate to all the final state branches on this NFA an epsilon to the new NFANodes in NFA2

      max = finalStateNodes.size();

      for (i=0; i<max; i++)
      {
         nfan = (NFANode) finalStateNodes.get(i);
         nfan.branches.add(new NFATransition(epsilon, nsnode));
         nfan.finalState = false;
      }

      Q += nfa2.Q;

      // nfa2's nodes and its final-state Vector are shared, not copied, so nfa2 must not be built
      // on further; callers pass a clone.
      nodes.addAll(nfa2.nodes);

      //Only the final states of NFA2 are final

      finalStateNodes = nfa2.finalStateNodes;


      //Add symbols from the other NFA's alphabet

      for (i=0; i<specialInAlphabet.length; i++)
         if (nfa2.specialInAlphabet[i])
            specialInAlphabet[i] = true;
   }



   //Create a new NFA that recognises q*, for character q

   public static NFA star(char starchar)
   {
      NFA tempnfa = new NFA();

      if (starchar >= '\u0100' && starchar <= '\u0106')
         tempnfa.specialInAlphabet[starchar - 256] = true;

      NFANode tempnfan = (NFANode) tempnfa.nodes.get(0);

      // A single node that is both start and final, looping on starchar: Q stays 1 and the empty
      // string is accepted.
      tempnfan.branches.add(new NFATransition(starchar, tempnfan));

      return tempnfa;
   }



   //Puts in a new starting NFANode with an epsilon to the old starting NFANode, so that
   //loops and skips on the start are not taken by NFANodes that re-enter the old start

   private void newStart()
   {
      NFANode startnode = new NFANode(false);

      startnode.branches.add(new NFATransition(epsilon, (NFANode) nodes.get(0)));

      Q++;

      nodes.add(0, startnode);
   }



   //Convolutes an existing NFA with an NFA for the RE symbol *
   //The loop goes back to a new starting NFANode, since other NFANodes may connect in the old one


   public void star()
   {
      int i, max;
      NFANode nfan;

      newStart();

      max = finalStateNodes.size();


      //Add epsilons from current final states back to the starting NFANode

      for (i=0; i<max; i++)
      {
         nfan = (NFANode) finalStateNodes.get(i);

         // Looping back to node 0 and making it final accepts zero or more repeats.
         nfan.branches.add(new NFATransition(epsilon, (NFANode) nodes.get(0)));
         nfan.finalState = false;                                             //We have epsilons on them now
      }


      //Destroy reference to the current final states

      finalStateNodes.clear();


      //Make the starting NFANode a final state

      ((NFANode) nodes.get(0)).finalState = true;

      finalStateNodes.add(nodes.get(0));
   }


   //plusNFA---------------------------------------------------------

   //Create a new NFA that recognises q+, for character q
   //i.e., (qq*)

   public static NFA plus(char pluschar)
   {
      NFA tempnfa = new NFA();

      tempnfa.concat(pluschar);

      // The result is start, then node 1 looping on pluschar: Q = 2 and at least one character is
      // needed.
      NFANode tempnfan = (NFANode) tempnfa.finalStateNodes.get(0);

      tempnfan.branches.add(new NFATransition(pluschar, tempnfan));

      return tempnfa;
   }


   //Convolutes an existing NFA with an NFA for the RE symbol +
   //i.e., convolute this NFA with itself, after a *

   public void plus()
   {
      // The copy is starred and appended, giving q q*; it must be a copy because concat shares the
      // appended nodes.
      NFA tempnfa = (NFA) clone();

      tempnfa.star();
      concat(tempnfa);
   }

   //maybeNFA---------------------------------------------------------

   //Create a new NFA that recognises q?, for character q
   //i.e., (q | Empty String)

   public static NFA maybe(char maybechar)
   {
      NFA tempnfa = new NFA();

      tempnfa.concat(maybechar);

      NFANode startnfan = (NFANode) tempnfa.nodes.get(0);
      NFANode finalnfan = (NFANode) tempnfa.finalStateNodes.get(0);

      //Add a new final NFANode, reached on epsilon from both the start and the end of q

      NFANode newFinalnfan = new NFANode(true);

      // Both the start and the end of q reach the new final node on epsilon, so Q = 3 and node 1
      // is no longer final.
      startnfan.branches.add(new NFATransition(epsilon, newFinalnfan));
      finalnfan.branches.add(new NFATransition(epsilon, newFinalnfan));
      finalnfan.finalState = false;

      tempnfa.Q++;

      tempnfa.nodes.add(newFinalnfan);

      tempnfa.finalStateNodes.clear();
      tempnfa.finalStateNodes.add(newFinalnfan);

      return tempnfa;
   }


   //Convolutes an existing NFA with an NFA for the RE symbol ?

   public void maybe()
   {
      // Puts in a new start, appends a node reached on epsilon from every final state, then lets
      // the new start skip straight to it.
      newStart();
      concat(epsilon);

      ((NFANode) nodes.get(0)).branches.add(new NFATransition(epsilon, (NFANode) nodes.get(nodes.size() - 1)));
   }

   //repeatNFA--------------------------------------------------------

   //Creates a NFA that represents q{min,max}
   //Max = -1 means that this is unbounded

   public static NFA repeat(char thechar, int min, int max)
   {
      NFA tempnfa = new NFA();
      int i, a;

      // This first character is built even when min is 0; both min 0 branches below discard it.
      tempnfa.concat(thechar);

      for (i=1; i<min; i++)
         tempnfa.concat(thechar);

      if (max == -1)
      {
         if (min == 0)                // q{0,} equivalent to (q)*
            tempnfa = star(thechar);
         else                         // min = 1, q{1,}, some other value, eg., {3,}
         {
            NFANode tempnfan = (NFANode) tempnfa.finalStateNodes.get(0);

            tempnfan.branches.add(new NFATransition(thechar, tempnfan));
         }
      }
      else
      {
         if (min == 0)
         {
            // For min 0 the skip edges start at node 0, otherwise at the node reached after min
            // characters.
            a = 1;
            tempnfa = new NFA();
         }
         else
            a = tempnfa.Q;

         for (i=min; i<max; i++)
            tempnfa.concat(thechar);

         NFANode tempnfan = (NFANode) tempnfa.finalStateNodes.get(0);

         // For q{2,4}: Q = 3 after min, a = 3, two more characters give Q = 5, and nodes 2, 3 and
         // 4 each get an epsilon to node 4.
         for (i=a-1; i<tempnfa.Q; i++)
            ((NFANode) tempnfa.nodes.get(i)).branches.add(new NFATransition(epsilon, tempnfan));
      }

      return tempnfa;
   }


   //Convolutes an existing NFA with an NFA for the RE symbol {min,max}

   public void repeat(int min, int max)
   {
      NFA tempnfa = (NFA) clone(), tempnfa2;
      int i;

      // Each appended copy is a fresh clone because concat shares nodes; with this NFA that makes
      // min copies.
      for (i=1; i<min; i++)
         concat((NFA) tempnfa.clone());

      if (max == -1)
      {
         if (min == 0)                // q{0,} equivalent to (q)*
            star();
         else                         // min = 1, q{1,}, some other value, eg., {3,}
         {
            tempnfa.star();
            concat(tempnfa);
         }
      }
      else
      {
         if (min == 0)
         {
            // With min 0 this copy becomes optional too, then max - 1 optional copies follow;
            // {0,3} gives three optional copies.
            maybe();

            for (i=1; i<max; i++)
            {
               tempnfa2 = (NFA) tempnfa.clone();
               tempnfa2.maybe();

               concat(tempnfa2);
            }
         }
         else
            for (i=min; i<max; i++)
            {
               // For {2,3}: two required copies, then one optional copy.
               tempnfa2 = (NFA) tempnfa.clone();
               tempnfa2.maybe();

               concat(tempnfa2);
            }
      }
   }


   //Convolutes an existing NFA with another NFA for the RE symbol |
   //We do this by creating a new transitional state on top of this automata,
   //which connects to the top of both this and NFA nfa2 via epsilon transitions.

   public void union(NFA nfa2)
   {
      // The new start is not final; nfa2's node objects are taken over, not copied.
      NFANode startnode = new NFANode(false);


      //The New Starting NFANode goes on epsilon to the other two NFANodes

      startnode.branches.add(new NFATransition(epsilon, (NFANode) nodes.get(0)));
      startnode.branches.add(new NFATransition(epsilon, (NFANode) nfa2.nodes.get(0)));


      //Add this extra Starting Node to the NFA, open it up for more NFANodes to be added
      Q += 1 + nfa2.Q;

      nodes.add(0, startnode);
      nodes.addAll(nfa2.nodes);

      finalStateNodes.addAll(nfa2.finalStateNodes);


      //Add unset symbols from the other NFA's alphabet

      for (int i=0; i<specialInAlphabet.length; i++)
         if (nfa2.specialInAlphabet[i])
            specialInAlphabet[i] = true;
   }



   //Trims the excess capacity of the NFA's Vectors

   public void shrinkfit()
   {
      int i;

      nodes.trimToSize();
      finalStateNodes.trimToSize();

      for (i=0; i<nodes.size(); i++)
         ((NFANode) nodes.get(i)).branches.trimToSize();
   }



   //------------------------------------------------------------
   //Resets the NFA to its starting state

   public void reset()
   {
      if (!nodeNumbersAssigned)
      {
         assignNodeNumbers();
         nodeNumbersAssigned = true;
      }

      // Only node 0 is active, without its epsilon closure; accepting() sees node 0 alone until
      // input(epsilon) expands it.
      currentNodes = new Vector(Q);
      currentNodes.add(nodes.get(0));
   }


   //------------------------------------------------------------
   //Returns the current active states that the NFA is in

   public Vector getCurrentStates()
   {
      // input() and reset() replace this Vector instead of changing it, so a Vector obtained here
      // keeps its contents.
      return currentNodes;
   }


   //------------------------------------------------------------
   //Set the machine's current states to the Vector

   public void setCurrentStates(Vector v)
   {
      currentNodes = v;
   }


   //------------------------------------------------------------
   //This causes the NFA to accept a character, moving to a new state.
   //The return value indicates whether the input was acceptable or not.
   //On epsilon, the current states are expanded until no new states are added.

   public boolean input(char inchar)
   {
      NFANode n;
      NFATransition ntx;
      int i, j, max, max2;
      boolean validInput = false;
      Vector nextNodes;


      if (inchar == epsilon)
      {
         // On epsilon the current states stay active and the step always reports valid input.
         nextNodes = (Vector) currentNodes.clone();
         validInput = true;
      }
      else
         nextNodes = new Vector();


      // A character step makes one pass and yields only direct targets, without epsilon closure;
      // an epsilon step repeats until a pass adds no node, and skipping duplicates bounds it by Q.
      do
      {
         max = currentNodes.size();

         for (i=0; i<max; i++)
         {
            n = (NFANode) currentNodes.get(i);

            max2 = n.branches.size();
            for (j=0; j<max2; j++)
            {
               ntx = (NFATransition) n.branches.get(j);

               //The character matches the transition, and the outgoing node is unique: add it to nextNodes

               if (ntx.inChar == inchar && !nextNodes.contains(ntx.outNode))
               {
                  nextNodes.add(ntx.outNode);
                  validInput = true;
               }
            }
         }

         currentNodes = (Vector) nextNodes.clone();
      } while (inchar == epsilon && max != currentNodes.size());




      // False means no transition matched; currentNodes is then empty and stays so until reset().
      return validInput;
   }


   //------------------------------------------------------------
   //Returns true if the current string being processed accepts; false otherwise

   public boolean accepting()
   {
      // An empty set of current states never accepts.
      int i, max = currentNodes.size();

      for (i=0; i<max; i++)
         if (((NFANode) currentNodes.get(i)).finalState)
            return true;

      return false;
   }
}
